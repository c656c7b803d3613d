#!/usr/bin/env bash
# regenerate the lock list in ../pom.xml (between BEGIN and END lock list) from tools/lock.py over roots.txt
# usage: tools/mkpom.sh [-r LOCAL_REPO]
set -euo pipefail
cd "$(dirname "$0")"
python3 lock.py "$@" $(cat roots.txt) > lock.xml
sed -i 's|<artifactId>kotlin-stdlib</artifactId><version>[^<]*</version>|<artifactId>kotlin-stdlib</artifactId><version>${kotlin.version}</version>|' lock.xml
python3 - <<'PY'
import re
pom = open("../pom.xml").read()
lock = open("lock.xml").read()
pom = re.sub(r"(<!-- BEGIN lock list.*?-->\n).*?(    <!-- END lock list -->)", lambda m: m[1] + lock + m[2], pom, flags=re.S)
open("../pom.xml", "w").write(pom)
PY
