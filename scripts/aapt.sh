#!/usr/bin/env bash
# Called by pom.xml in generate-sources with the paths of the AARs that Maven resolved: the
# app's own, then "--", then the tests'. Unpacks each AAR into target/aar/<group's last part>-<artifact>,
# puts the app's AAR classes into target/classes, and links the app's resources with those of the
# AARs through Debian's aapt into the R classes and target/resources.ap_, which Robolectric reads.
set -euo pipefail
out=target
mkdir -p "$out/aar" "$out/classes" "$out/generated-sources/r"
res=() packages=() main=1
for aar in "$@"; do
  if [ "$aar" = "--" ]; then main=0; continue; fi
  version=$(dirname "$aar"); artifact=$(dirname "$version")
  dir="$out/aar/$(basename "$(dirname "$artifact")")-$(basename "$artifact")"
  rm -rf "$dir"; unzip -qo "$aar" -d "$dir"
  [ $main = 1 ] || continue
  unzip -qo "$dir/classes.jar" -d "$out/classes" -x 'META-INF/*'
  if [ -d "$dir/res" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -M src/main/AndroidManifest.xml -A src/main/assets -S src/main/res "${res[@]}" \
  --extra-packages "$extra" -J "$out/generated-sources/r" -F "$out/resources.ap_"
