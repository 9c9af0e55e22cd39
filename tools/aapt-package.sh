#!/usr/bin/env bash
# Makes R.java (the app's and each library's) and the binary resources package with Debian's aapt,
# from the app's manifest, res and assets and the res of every AAR. The AARs' classes go to the class
# paths (test-scope ones to the test classes).
set -euo pipefail
cd "$(dirname "$0")/.."
target=$PWD/target
unpack() { # aar file, folder for its classes
  local dir=$target/aars/$(basename "$1" .aar)
  mkdir -p "$dir" "$2"
  (cd "$dir" && jar xf "$1")
  for jarfile in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jarfile" ] && (cd "$2" && jar xf "$jarfile")
  done
  return 0
}
rm -rf "$target/aars" "$target/aar-classes"
for aar in "$target"/aar-files/main/*.aar; do unpack "$aar" "$target/aar-classes"; done
jar cf "$target/android-libs.jar" -C "$target/aar-classes" .
mkdir -p "$target/classes" && cp -r "$target/aar-classes/." "$target/classes/"
for aar in "$target"/aar-files/test/*.aar; do unpack "$aar" "$target/test-classes"; done
res_args=(-S src/main/res)
packages=cn.dranoro.ebike.ach
for aar in "$target"/aars/*/; do
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res_args+=(-S "$aar/res")
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
  fi
done
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res_args[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$packages" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=cn.dranoro.ebike
PROPS
