#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar-files, puts their classes on the class path
# (target/classes) and links R for the app with Debian's aapt, as Robolectric reads it.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/aar $T/classes $T/generated-sources/r
RES_ARGS=()
for f in $T/aar-files/*.aar; do
    name=$(basename "$f" .aar)
    d=$T/aar/$name
    if [ ! -d "$d" ]; then
        mkdir -p "$d" && unzip -qo "$f" -d "$d"
    fi
    if [ -f "$d/classes.jar" ] && [ ! -f "$d/.unpacked" ]; then
        unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*' && touch "$d/.unpacked"
    fi
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        RES_ARGS+=(-S "$d/res")
    fi
done
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r -F $T/resources.ap_ \
    --extra-packages android.support.v7.appcompat:android.support.design:android.support.v7.cardview:android.support.v7.recyclerview:com.common
mkdir -p $T/classes/com/android/tools $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.dortetra.steelpipe
PROPS
cp $T/test-classes/com/android/tools/test_config.properties $T/classes/com/android/tools/
