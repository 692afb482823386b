#!/usr/bin/env bash
# Unpacks the AndroidX/Material AARs Maven fetched, puts their classes on the class path
# and links their res with the app's through Debian's aapt (R classes + resource APK).
# Usage: aapt.sh TARGET_DIR [test]
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
unpack() { # aar-dir out-dir classes-dir
  for aar in "$1"/*.aar; do
    dir="$2/$(basename "$aar" .aar)"
    [ -d "$dir" ] || { mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"; }
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$3"; fi
    done
  done
}
if [ "${2:-}" = test ]; then
  mkdir -p "$target/test-classes"
  unpack "$target/aar-test-files" "$target/aar-test" "$target/test-classes"
  exit 0
fi
mkdir -p "$target/classes" "$target/generated-sources/aapt" "$target/android" "$target/tmp"
unpack "$target/aar-files" "$target/aar" "$target/classes"
res=() packages=()
for dir in "$target"/aar/*; do
  if [ -d "$dir/res" ]; then
    # aapt 10 reads neither <id name/>, android: attrs with a format, nor a bare @id/ to a new id
    find "$dir/res" -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr) format="[^"]*" (name="android:[^"]*")#\1 \2#g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' {} +
    find "$dir"/res/layout* -name '*.xml' -exec sed -i -e 's#="@id/#="@+id/#g' {} + 2>/dev/null || true
    res+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk -M "$root/src/main/AndroidManifest.xml" \
  -J "$target/generated-sources/aapt" -F "$target/android/resources.ap_" \
  -A "$root/src/main/assets" -S "$root/src/main/res" "${res[@]}"
