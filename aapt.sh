#!/bin/sh
# Compiles src/main/res with every unpacked AAR's res/ and assets/ through Debian's aapt:
# R.java for the app and each library package, and the resource apk Robolectric reads.
# Usage: aapt.sh UNPACKED_AARS_DIR OUT_DIR
set -e
aars=$1; out=$2
fw=/usr/share/android-framework-res/framework-res.apk
rm -rf "$out"; mkdir -p "$out/res" "$out/assets" "$out/r"
args=""; pkgs="com.mopub.mobileads"
for d in "$aars"/*/; do
  n=$(basename "$d")
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
    cp -r "$d/res" "$out/res/$n"
    # aapt v1 rejects <id name="x"/> and format= on android: attrs, both written by newer AAR builds
    find "$out/res/$n" -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"( */)?>#<item type="id" name="\1"/>#g' -e 's#</id>##g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' {} +
    args="$args -S $out/res/$n"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
  fi
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$out/assets/"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$fw" -S src/main/res $args \
  -A "$out/assets" --extra-packages "$pkgs" -J "$out/r" -F "$out/resources.ap_"
