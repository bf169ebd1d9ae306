#!/usr/bin/env bash
# Build step run by the pom (generate-sources): unpacks each AAR that maven-dependency-plugin copied,
# puts its classes on the class path (target/classes; test-only AARs in target/test-classes) and
# compiles src/main/res with every AAR's res through Debian's aapt, writing every R class and the
# resources apk that Robolectric loads through com/android/tools/test_config.properties.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
gen=$target/generated-sources/r
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$gen" "$target/aar" "$target/aar-test"

unpack() { # $1 aar file, $2 class output
  local name dir; name=$(basename "$1" .aar); dir=${1%.aar}
  if [ "$1" -nt "$dir" ]; then
    rm -rf "$dir"; unzip -qo "$1" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then (cd "$2" && unzip -qo "$dir/classes.jar"); fi
    touch "$dir"
  fi
}

res_args=(); packages=()
for aar in "$target"/aar/*.aar; do
  unpack "$aar" "$target/classes"
  dir=${aar%.aar}
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
for aar in "$target"/aar-test/*.aar; do
  [ -e "$target/aar/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes"
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$target/resources.ap_" --extra-packages "$extra"

rm -f "$gen/com/melrorix/aapkiapp/Manifest.java" # the code holds its own Manifest class

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.melrorix.aapkiapp
PROPS
