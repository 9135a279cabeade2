#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to target/aar-files and puts its classes on the class path
# (test-only androidx ones in test-classes, the rest in classes). Then packs the app's resources (src/main/res) over every unpacked AAR's res with Debian's aapt, writes R
# for the app, each library package and the project's own R packages, R2 (ButterKnife's constant copy
# of R) for module_my_center and module_my_study, and the test_config.properties Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
target=$PWD/target
gen=$target/generated-sources/r
rm -rf "$gen" "$target/aars" && mkdir -p "$gen" "$target/classes" "$target/test-classes/com/android/tools"

for aar in $(cd "$target/aar-files" && find . -name '*.aar' | sort); do
    dir=$target/aars/${aar%.aar}
    mkdir -p "$dir" && unzip -q -o "$target/aar-files/$aar" -d "$dir"
    case "$aar" in ./androidx/*) classes=$target/test-classes ;; *) classes=$target/classes ;; esac
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qq -o "$jar" -d "$classes"
    done
done

packages=(cn.mimenix.android.lib_common cn.mimenix.android.module_main
          org.zenvivo.yinshp.module_my_center org.zenvivo.yinshp.module_my_study)
overlays=()
for manifest in $(find "$target/aars" -name AndroidManifest.xml | sort); do
    dir=$(dirname "$manifest")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n 1)")
    [ -d "$dir/res" ] && overlays+=(-S "$dir/res")
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${overlays[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$target/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"

for pkg in org.zenvivo.yinshp.module_my_center org.zenvivo.yinshp.module_my_study; do
    dir=$gen/${pkg//.//}
    sed 's/public final class R {/public final class R2 {/' "$dir/R.java" > "$dir/R2.java"
done

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=cn.mimenix.android.redefine_student
PROPS
