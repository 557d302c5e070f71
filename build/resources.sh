#!/usr/bin/env bash
# Puts the unpacked AARs' classes on the class path and builds R and the resource package
# with Debian's aapt (see README.md). Argument: Maven's target directory.
set -euo pipefail
target="$1"
aars="$target/aar"
classes="$target/classes"
gen="$target/generated-sources/r"
mkdir -p "$classes" "$gen" "$aars"
for file in "$target"/aar-files/*.aar; do
  name=$(basename "$file" .aar)
  [ -d "$aars/$name" ] || { mkdir -p "$aars/$name" && unzip -qo "$file" -d "$aars/$name"; }
done

if [ -f "$target/test-aar/monitor.aar" ] && [ ! -f "$target/test-classes/.aar-monitor" ]; then
  # androidx.test monitor, which Robolectric needs, on the test class path
  mkdir -p "$target/test-aar/monitor" "$target/test-classes"
  unzip -qo "$target/test-aar/monitor.aar" classes.jar -d "$target/test-aar/monitor"
  (cd "$target/test-classes" && unzip -qo "$target/test-aar/monitor/classes.jar" -x 'META-INF/*') && touch "$target/test-classes/.aar-monitor"
fi

res_args=()
packages=()
for dir in "$aars"/*/; do
  name=$(basename "$dir")
  if [ -f "$dir/classes.jar" ] && [ ! -f "$classes/.aar-$name" ]; then
    (cd "$classes" && unzip -qo "$dir/classes.jar" -x 'META-INF/*') && touch "$classes/.aar-$name"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  if [ -f "$dir/AndroidManifest.xml" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" \
  -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$target/resources.ap_" \
  --extra-packages "$extra"

mkdir -p "$classes/com/android/tools"
cat > "$classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$(cd src/main && pwd)/AndroidManifest.xml
android_resource_apk=$(cd "$target" && pwd)/resources.ap_
android_merged_assets=$(cd src/main/assets && pwd)
android_custom_package=com.velnevio.iiseannual
PROPS
