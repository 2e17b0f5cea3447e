#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars onto the class path and runs Debian's aapt over
# the app's and the AARs' resources, generating R for the app and every library package.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/test-classes $t/generated-sources/r $t/aar
res=() pkgs=""
for aar in $t/aars/*.aar; do
  name=$(basename "$aar" .aar) dir=$t/aar/$name
  case $name in androidx.test*) dest=$t/test-classes ;; *) dest=$t/classes ;; esac
  if [ ! -d "$dir" ]; then
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d $dest
    done
  fi
  # Libraries with no resources need no R; androidx.core's res clashes with support-compat's.
  [ -s "$dir/R.txt" ] || continue
  pkgs+=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1):
  case $name in androidx.core*) ;; *) [ -d "$dir/res" ] && res+=(-S "$dir/res") ;; esac
done
stamp=$t/aapt.stamp
if [ -f $stamp ] && [ -z "$(find src/main/res src/main/assets src/main/AndroidManifest.xml pom.xml -newer $stamp)" ]; then
  exit 0
fi
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" -A src/main/assets \
  --extra-packages "$pkgs" -J $t/generated-sources/r -F $t/app.ap_
touch $stamp
