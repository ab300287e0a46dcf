#!/bin/sh
# Makes R for the app and each library, and the compiled resources that Robolectric reads, with
# Debian's aapt; puts the classes of each AAR (copied to target/aar) on the class path.
set -e
out=target
libres=""
packages=""
mkdir -p $out/classes $out/generated-sources/r $out/test-classes/com/android/tools
for file in $out/aar/*.aar; do
    aar=${file%.aar}
    if [ ! -d "$aar" ]; then
        mkdir "$aar"
        (cd "$aar" && jar xf "../$(basename "$file")")
    fi
    [ -d "$aar/res" ] && libres="$libres -S $aar/res"
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
    packages="$packages:$package"
    (cd $out/classes && jar xf "../../$aar/classes.jar")
done
aapt package -f -m --auto-add-overlay --extra-packages "${packages#:}" \
    -M src/main/AndroidManifest.xml -S src/main/res $libres -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $out/generated-sources/r -F $out/resources.ap_
base=$(pwd)
cat > $out/test-classes/com/android/tools/test_config.properties <<PROPERTIES
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$base/$out/resources.ap_
android_custom_package=norrelin.smart.pubgphotoframes
PROPERTIES
