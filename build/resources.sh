#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (classes into target/classes), then runs
# Debian's aapt over the app's and the AARs' resources: R sources for javac and a resource apk
# that Robolectric loads (named in test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/aar"
res=() pkgs=()
for aar in "$T"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    if [ ! -d "$dir" ]; then
        unzip -qo "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$T/classes" -x 'META-INF/*' >/dev/null 2>&1
        for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes" -x 'META-INF/*' >/dev/null 2>&1; done
        [ -d "$dir/res/values" ] && sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' "$dir"/res/values*/*.xml
    fi
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I "$FW" -J "$T/generated-sources/r" --extra-packages "$extra" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOT
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.syleno.instasave.vidstatus.picstatus
EOT
