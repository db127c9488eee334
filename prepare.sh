#!/bin/bash
# Run by Maven (generate-sources) with the JDK's home: unpacks the AARs that Maven copied to target/aar,
# makes R and the resource package with aapt, and builds the native stand-in libEffects.so.
set -e
t=target
mkdir -p $t/classes $t/generated-sources/r $t/native
res=() pkgs=()
for a in $(find $t/aar -name '*.aar'); do
  d=${a%.aar}
  rm -rf $d && unzip -qo $a -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $t/classes; done
  [ -n "$(ls -A $d/res 2>/dev/null)" ] && res+=(-S $d/res)
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
gcc -shared -fPIC -O2 -I"$1/include" -I"$1/include/linux" stubs/effects.c -o $t/native/libEffects.so -lm
