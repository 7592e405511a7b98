#!/usr/bin/env python3
"""Maven's generate-sources step for the Android parts: unpacks each AAR that
maven-dependency-plugin copied to target/aars (its classes into target/classes,
its res/ beside it), runs Debian's aapt to write R for the app and every library
package plus the resource apk, and writes Robolectric's test_config.properties."""
import glob, io, os, re, subprocess, sys, zipfile

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = os.path.join(base, "target")
classes = os.path.join(target, "classes")
os.makedirs(classes, exist_ok=True)
res_dirs, packages = [], []
for aar in sorted(glob.glob(os.path.join(target, "aars", "*.aar"))):
    out = os.path.join(target, "aar", os.path.basename(aar)[:-4])
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
        if "classes.jar" in z.namelist():
            with zipfile.ZipFile(io.BytesIO(z.read("classes.jar"))) as jar:
                jar.extractall(classes, [n for n in jar.namelist() if n.endswith(".class")])
    manifest = open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read()
    packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
    if os.path.isdir(os.path.join(out, "res")) and os.listdir(os.path.join(out, "res")):
        res_dirs.append(os.path.join(out, "res"))

gen = os.path.join(target, "generated-sources", "r")
os.makedirs(gen, exist_ok=True)
apk = os.path.join(target, "resources.ap_")
manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
cmd = ["aapt", "package", "-f", "-m", "-J", gen, "-M", manifest, "-S", os.path.join(base, "src", "main", "res")]
for d in res_dirs:
    cmd += ["-S", d]
cmd += ["--auto-add-overlay", "--extra-packages", ":".join(packages),
        "-A", os.path.join(base, "src", "main", "assets"),
        "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", apk]
subprocess.run(cmd, check=True)

config = os.path.join(target, "test-classes", "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as f:
    f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.velderio.PsychologyFacts\n"
            % (apk, manifest))
