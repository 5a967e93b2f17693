#!/bin/bash
# Unpacks the AARs of aars.txt into target/(test-)classes; aapt makes target/resources.ap_ and R.
set -e
cd "$(dirname "$0")"
t=$PWD/target
[ -f $t/aar/done ] && exit 0
rm -rf $t/aar $t/gen && mkdir -p $t/aar/main $t/aar/test $t/gen
scope=main
while read -r g v artifacts; do
  [ $g = test ] && scope=test
  for a in $artifacts; do
    echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
  done >> $t/aar/$scope/deps
done < aars.txt
res=() pkgs=()
for scope in main test; do
  out=$t/aar/$scope dest=$t/classes
  [ $scope = test ] && dest=$t/test-classes
  echo "<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId><version>1</version><dependencies>$(cat $out/deps)</dependencies></project>" > $out/pom.xml
  mvn -q -B -f $out/pom.xml dependency:copy-dependencies -DoutputDirectory=$out
  for f in $out/*.aar; do
    d=${f%.aar}
    unzip -qo $f -d $d
    for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $dest; done
    [ -d $d/res ] && res+=(-S $d/res) && find $d/res -path '*/values*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/' -e '/android:lStar/d' {} +
    [ -s $d/R.txt ] && pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" -J $t/gen --extra-packages $(IFS=:; echo "${pkgs[*]}") -F $t/resources.ap_
rm $t/gen/de/zalvino/podcast/R.java $t/gen/coil/base/R.java
javac -d $t/classes $(find $t/gen -name R.java)
touch $t/aar/done
