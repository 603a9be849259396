#!/usr/bin/env bash
# Android resources for the Maven build (run by exec-maven-plugin in generate-sources):
# unpacks each AAR (classes into target/classes, test AARs' into target/android/test-classes),
# links src/main/res with the AARs' res/ by Debian's aapt into R.java and the packed resources,
# and writes the test_config.properties that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
out=target/android
mkdir -p "$out/exploded" "$out/r" "$out/test-classes/com/android/tools" target/classes
unpack() { # $1: aar folder, $2: where its classes go
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir="$out/exploded/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then unzip -q -o "$aar" -d "$dir"; fi
    if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$2"; fi
  done
}
unpack "$out/aars" target/classes
unpack "$out/test-aars" "$out/test-classes"
res=(-S src/main/res)
for d in "$out"/exploded/*/res; do
  case "$d" in *"$out/exploded/"*) ;; esac
  if [ -d "$d" ] && [ -n "$(ls -A "$d")" ]; then res+=(-S "$d"); fi
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
# The 2D map's jar carries its own assets (ap2d.data, marker and my-location icons), which
# Android's build packs with the app's.
for jar in $(tr ':' '\n' < target/jars.txt | grep '/map2d-'); do
  unzip -q -o "$jar" 'assets/*' -d "$out/map2d" && assets+=(-A "$out/map2d/assets")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" "${assets[@]}" \
  --extra-packages androidx.appcompat:androidx.appcompat.resources:androidx.core:androidx.recyclerview:com.blankj.utilcode \
  -J "$out/r" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$out/resources.ap_
android_custom_package=com.velrerel.sports
PROPS
echo "$PWD/target/classes:$(cat target/jars.txt)" > target/cp.txt
