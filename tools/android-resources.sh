#!/bin/bash
# Unpacks the AAR libraries onto the class path and builds R and target/resources.ap_ with Debian's aapt.
set -e
T=target
rm -rf $T/aars-x $T/generated-sources/r
mkdir -p $T/aars-x $T/classes $T/generated-sources/r
RES=(); PKGS=()
for aar in $T/aars/*.aar; do
  d=$T/aars-x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && { unzip -qo "$j" -d $T/classes -x 'META-INF/*' || [ $? = 11 ]; }
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${RES[@]}" --extra-packages "$EXTRA" "${ASSETS[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
