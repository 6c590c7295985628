#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

Maven puts no AAR on a class path: this unpacks each AAR that the dependency plugin copied into
target/aar (classes.jar and libs/*.jar into target/classes, res/ into target/aar-res), links the
app's resources with theirs through Debian's aapt into R.java and a resource apk, and writes the
test_config.properties through which Robolectric finds the manifest, resources and assets.
"""
import glob, io, os, re, subprocess, zipfile

target = "target"
classes = os.path.join(target, "classes")
os.makedirs(classes, exist_ok=True)
res_dirs, packages = [], []
for aar in sorted(glob.glob(os.path.join(target, "aar", "*.aar"))):
    name = os.path.basename(aar)[:-4]
    with zipfile.ZipFile(aar) as z:
        for entry in z.namelist():
            if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                with zipfile.ZipFile(io.BytesIO(z.read(entry))) as jar:
                    jar.extractall(classes, [m for m in jar.namelist() if not m.startswith("META-INF/")])
        res = [e for e in z.namelist() if e.startswith("res/") and not e.endswith("/")]
        if not res:
            continue
        out = os.path.join(target, "aar-res", name)
        z.extractall(out, res)
        for values in glob.glob(os.path.join(out, "res", "values*", "*.xml")):
            with open(values, encoding="utf-8") as f:
                text = f.read()
            fixed = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            if fixed != text:
                with open(values, "w", encoding="utf-8") as f:
                    f.write(fixed)
        manifest = z.read("AndroidManifest.xml").decode("utf-8")
        packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
        res_dirs.append(os.path.join(out, "res"))

r_dir = os.path.join(target, "generated-sources", "r")
os.makedirs(r_dir, exist_ok=True)
command = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
           "-M", "src/main/AndroidManifest.xml",
           "-I", "/usr/share/android-framework-res/framework-res.apk",
           "-S", "src/main/res"]
for res_dir in res_dirs:
    command += ["-S", res_dir]
command += ["--extra-packages", ":".join(packages), "-A", "src/main/assets",
            "-J", r_dir, "-F", os.path.join(target, "resources.ap_")]
subprocess.run(command, check=True)

config = os.path.join(target, "test-classes", "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as f:
    f.write("android_merged_manifest=%s\n" % os.path.abspath("src/main/AndroidManifest.xml"))
    f.write("android_resource_apk=%s\n" % os.path.abspath(os.path.join(target, "resources.ap_")))
    f.write("android_merged_assets=%s\n" % os.path.abspath("src/main/assets"))
    f.write("android_custom_package=zaltara.graphmakeradfree\n")
