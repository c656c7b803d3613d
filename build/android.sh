#!/usr/bin/env bash
# Android resource step for the Maven build (run by exec-maven-plugin at generate-sources).
#  - unpacks every aar listed by maven-dependency-plugin:build-classpath
#    (classes.jar + libs/*.jar -> target/classes (main) or target/test-classes (test-only))
#  - aapt (Debian, API 29) packages app res + aar res -> target/resources.ap_, R.java for the
#    app package and each package of the project that reads R (--extra-packages), and a
#    per-library R for every aar package (lib_r.py)
#  - writes com/android/tools/test_config.properties for Robolectric
set -euo pipefail
# the project's packages that read an R of their own (besides the manifest's package)
R_PACKAGES=com.cyrefen.android:bd.apprateapp:bd.appupdate:bd.earpatron:bd.equalizer:bd.headphone:bd.home:bd.information:bd.pairing:bd.settings:bd.soundprofile:bd.styles:bd.touchsettings:bd.update:io.mimi.sdk:io.mimi.sdk.authflow:io.mimi.sdk.core:io.mimi.sdk.profile:io.mimi.sdk.testflow:io.mimi.sdk.ux
BASE=$1
T=$2
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: run build/setup.sh (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

AARS=$T/aars
GEN=$T/generated-sources/aapt
mkdir -p "$AARS" "$T/classes" "$T/test-classes" "$GEN"

unpack() {  # $1 = aar path, $2 = class output dir; prints unpacked dir
  local aar=$1 out=$2
  local g; g=$(basename "$(dirname "$(dirname "$(dirname "$aar")")")")  # last groupId segment
  local d=$AARS/${g}_$(basename "$aar" .aar)
  if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$out" -x 'META-INF/MANIFEST.MF' 'module-info.class'
    done
    touch "$d/.done"
  fi
  echo "$d"
}

RES_ARGS=(-S "$BASE/src/main/res")
AAR_ASSETS=()
PKGS=()
IFS=: read -r -a MAIN_AARS < "$T/aars-main.txt" || true
for aar in "${MAIN_AARS[@]}"; do
  [ -n "$aar" ] || continue
  d=$(unpack "$aar" "$T/classes")
  [ -d "$d/assets" ] && AAR_ASSETS+=("$d/assets")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    if [ ! -f "$d/.res-fixed" ] || [ "$d/.done" -nt "$d/.res-fixed" ] || [ "$BASE/build/fixres.py" -nt "$d/.res-fixed" ]; then
      python3 "$BASE/build/fixres.py" "$d/res" "$d/res-aapt1" && touch "$d/.res-fixed"
    fi
    RES_ARGS+=(-S "$d/res-aapt1")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ -s "$d/R.txt" ] && PKGS+=("$pkg=$d/R.txt")
done
IFS=: read -r -a TEST_AARS < "$T/aars-test.txt" || true
for aar in "${TEST_AARS[@]}"; do
  [ -n "$aar" ] && unpack "$aar" "$T/test-classes" >/dev/null
done

rm -rf "$GEN"; mkdir -p "$GEN"
# the merged assets, as the Android build merges them: the libraries' (e.g. threetenabp's TZDB.dat), then the app's
MERGED=$T/merged-assets; rm -rf "$MERGED"; mkdir -p "$MERGED"
for a in "${AAR_ASSETS[@]}" "$BASE/src/main/assets"; do [ -d "$a" ] && cp -r "$a/." "$MERGED/"; done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  "${RES_ARGS[@]}" \
  -A "$MERGED" \
  -I "$FRAMEWORK" \
  --extra-packages "$R_PACKAGES" \
  -J "$GEN" \
  --output-text-symbols "$T" \
  -F "$T/resources.ap_"
python3 "$BASE/build/lib_r.py" "$T/R.txt" "$GEN" "${PKGS[@]}"
# guard: every R field that library bytecode references must exist with a real id
python3 "$BASE/build/r_refs.py" "$T/classes" "$GEN"

APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
mkdir -p "$T/test-classes/com/android/tools"
ASSETS=$MERGED
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$ASSETS
android_custom_package=$APP_PKG
EOF
echo "android.sh: ${#MAIN_AARS[@]} main aars, ${#TEST_AARS[@]} test aars, R for $APP_PKG + ${#PKGS[@]} packages"
