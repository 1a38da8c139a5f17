#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied, puts their classes on the class paths
# and builds R and the resource table with aapt (see ../shared/NOTES.md).
set -euo pipefail
target=$1
base=$(dirname "$target")
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
res_args=() packages=()
for aar in "$target"/aars/main/*.aar "$target"/aars/test/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar/$name"
  case "$aar" in
    "$target"/aars/main/*) classes="$target/classes" ;;
    *) [ -e "$target/aars/main/$name.aar" ] && continue; classes="$target/test-classes" ;;
  esac
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then (cd "$classes" && jar xf "$jar"); fi
    done
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
rm -rf "$target/classes/META-INF" "$target/test-classes/META-INF"
manifest="$base/src/main/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay -M "$manifest" -S "$base/src/main/res" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
  -F "$target/resources.ap_" --extra-packages "$(IFS=:; echo "${packages[*]}")"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$manifest
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
PROPS
