package bd.headphone.gaia
