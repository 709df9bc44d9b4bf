#!/bin/bash
set -e
npm ci
c=$PWD/node_modules/@capacitor/android/capacitor/src/main
m=$PWD/src/main
mkdir -p target
cd target
echo "<project><modelVersion>4.0.0</modelVersion><groupId>l</groupId><artifactId>l</artifactId><version>1</version><dependencies>$(printf '<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version><type>%s</type></dependency>' androidx.appcompat appcompat 1.4.2 aar androidx.coordinatorlayout coordinatorlayout 1.2.0 aar androidx.webkit webkit 1.12.1 aar org.apache.cordova framework 10.1.1 aar org.robolectric robolectric 4.18.1 jar org.robolectric android-all 14-robolectric-10818077 jar junit junit 4.13.2 jar)</dependencies></project>" > pom.xml
mvn -q dependency:copy-dependencies -DoutputDirectory=d
for f in d/*.aar; do
    unzip -qo $f -d $f.x
    mv $f.x/classes.jar $f.jar
    [ -d $f.x/res ] && aapt2 compile --dir $f.x/res -o $f.zip
    [ -s $f.x/R.txt ] && e=$e:$(grep -Po 'package="\K[^"]*' $f.x/AndroidManifest.xml)
done
aapt2 compile --dir $c/res -o d/capacitor.zip
aapt2 compile --dir $m/res -o d/app.zip
awk '/ int /{if(t=="style")gsub("_",".",$4);printf "com.lormevio.lifeguard:%s/%s = 0x%x\n",t,$4,$6} /class/{t=$5}' $m/java/com/lormevio/lifeguard/R.java > ids
aapt2 link -o app.apk -I d/android-all-*.jar --manifest $m/AndroidManifest.xml -A $m/assets -A $c/assets --java gen --extra-packages com.getcapacitor.android$e --stable-ids ids d/*.zip
rm gen/com/lormevio/lifeguard/R.java
javac -d . -cp 'd/*' $(find $m/.. gen $c/java -name '*.java')
mkdir -p com/android/tools
echo android_resource_apk=$PWD/app.apk > com/android/tools/test_config.properties
java -cp '.:d/*' org.junit.runner.JUnitCore com.lormevio.lifeguard.MainActivityTest
