#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for, run at generate-sources (see pom.xml).

1. Unpacks each AAR that maven-dependency-plugin copied to target/aars: its classes.jar and
   libs/*.jar go into target/classes (so javac, kotlinc and surefire see them), its res/ into
   target/aar/<name>/res.
2. Makes the libraries' resources readable by Debian's aapt 1, whose framework table is API 29:
   folders for a later API are left out, and aapt2-only syntax and unknown android: attributes
   are dropped.
3. Runs aapt on the app's and the libraries' resources: the app's R class, R.txt, and the
   resource apk that Robolectric loads.
4. Writes each library's R class (its package, the names of its R.txt, the app's values).
5. Writes com/android/tools/test_config.properties, as the Android Gradle plugin does, so that
   Robolectric finds the manifest and the resource apk.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MAX_API = 29

root = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
target = os.path.join(root, "target")
classes = os.path.join(target, "classes")
gen = os.path.join(target, "generated-sources", "r")
aar_dir = os.path.join(target, "aar")
manifest = os.path.join(root, "src", "main", "AndroidManifest.xml")
app_res = os.path.join(root, "src", "main", "res")
app_assets = os.path.join(root, "src", "main", "assets")


def framework_attrs():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r"android:attr/(\w+):", out))


def unpack(aar):
    name = os.path.basename(aar)[:-4]
    dest = os.path.join(aar_dir, name)
    shutil.rmtree(dest, ignore_errors=True)
    with zipfile.ZipFile(aar) as z:
        z.extractall(dest)
    jars = [os.path.join(dest, "classes.jar")]
    libs = os.path.join(dest, "libs")
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for entry in z.namelist():
                    if not entry.startswith("META-INF/"):
                        z.extract(entry, classes)
    return dest


API_QUALIFIER = re.compile(r"-v(\d+)$")


MACRO = re.compile(r'<macro name="(\w+)">([^<]*)</macro>')


def clean_res(res, known, macros):
    """Leaves out what aapt 1 against the API 29 table can't take; macros are expanded."""
    for folder in os.listdir(res):
        m = API_QUALIFIER.search(folder)
        if m and int(m.group(1)) > MAX_API:
            shutil.rmtree(os.path.join(res, folder))
    unknown = lambda m: m.group(0) if m.group(1) in known else ""
    for folder in os.listdir(res):
        for f in os.listdir(os.path.join(res, folder)):
            path = os.path.join(res, folder, f)
            if not f.endswith(".xml"):
                continue
            with open(path, encoding="utf-8") as fh:
                text = fh.read()
            new = re.sub(r'<attr name="android:(\w+)"\s*/>', unknown, text)
            new = re.sub(r'\s+android:(\w+)="[^"]*"', unknown, new)
            new = re.sub(r'<item name="android:(\w+)">[^<]*</item>', unknown, new)
            new = MACRO.sub("", new)
            new = re.sub(r'<dimen name="(\w+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen">\2</item>', new)
            new = re.sub(r"@macro/(\w+)", lambda m: macros[m.group(1)], new)
            if not folder.startswith("values"):
                new = re.sub(r'"@id/', '"@+id/', new)
            new = re.sub(r'<id name="(\w+)"\s*/>', r'<item type="id" name="\1"/>', new)
            new = re.sub(r'<attr format="[^"]*" name="(android:\w+)"', r'<attr name="\1"', new)
            if new != text:
                with open(path, "w", encoding="utf-8") as fh:
                    fh.write(new)


def read_symbols(path):
    symbols = {}
    with open(path) as fh:
        for line in fh:
            kind, rtype, name, value = line.rstrip("\n").split(" ", 3)
            symbols[(rtype, name)] = (kind, value)
    return symbols


def styleable_fallback(app, name):
    # An index of an attribute that was dropped above (android:lStar): the same attribute of
    # the library's own namespace stands in, as on an older Android.
    alt = re.sub(r"_android_", "_", name)
    return app.get(("styleable", alt), ("int", "0"))[1]


def write_r(package, library_symbols, app):
    lines = ["package %s;" % package, "", "public final class R {"]
    by_type = {}
    for (rtype, name), (kind, _) in sorted(library_symbols.items()):
        by_type.setdefault(rtype, []).append((kind, name))
    for rtype, entries in by_type.items():
        lines.append("  public static final class %s {" % rtype)
        for kind, name in entries:
            if (rtype, name) in app:
                value = app[(rtype, name)][1]
            elif rtype == "styleable" and kind == "int":
                value = styleable_fallback(app, name)
            else:
                value = "{ }" if kind == "int[]" else "0"
            lines.append("    public static %s %s = %s;" % (kind, name, value))
        lines.append("  }")
    lines.append("}")
    folder = os.path.join(gen, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "R.java"), "w") as fh:
        fh.write("\n".join(lines) + "\n")


def main():
    os.makedirs(classes, exist_ok=True)
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    known = framework_attrs()
    aars = os.path.join(target, "aars")
    libraries = [unpack(os.path.join(aars, f)) for f in sorted(os.listdir(aars)) if f.endswith(".aar")]
    macros = {}
    for lib in libraries:
        values = os.path.join(lib, "res", "values", "values.xml")
        if os.path.exists(values):
            with open(values, encoding="utf-8") as fh:
                macros.update(MACRO.findall(fh.read()))
    for lib in libraries:
        if os.path.isdir(os.path.join(lib, "res")):
            clean_res(os.path.join(lib, "res"), known, macros)

    symbols_dir = os.path.join(target, "r-txt")
    os.makedirs(symbols_dir, exist_ok=True)
    apk = os.path.join(target, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", manifest, "-I", FRAMEWORK, "-J", gen, "--output-text-symbols", symbols_dir,
           "-F", apk, "-S", app_res]
    for lib in libraries:
        if os.path.isdir(os.path.join(lib, "res")):
            cmd += ["-S", os.path.join(lib, "res")]
    if os.path.isdir(app_assets):
        cmd += ["-A", app_assets]
    subprocess.run(cmd, check=True)

    app = read_symbols(os.path.join(symbols_dir, "R.txt"))
    for lib in libraries:
        r_txt = os.path.join(lib, "R.txt")
        lib_manifest = os.path.join(lib, "AndroidManifest.xml")
        if not os.path.exists(r_txt) or os.path.getsize(r_txt) == 0:
            continue
        with open(lib_manifest, encoding="utf-8") as fh:
            package = re.search(r'package="([^"]+)"', fh.read()).group(1)
        write_r(package, read_symbols(r_txt), app)

    config = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as fh:
        fh.write("android_merged_manifest=%s\n" % manifest)
        fh.write("android_resource_apk=%s\n" % apk)
        fh.write("android_custom_package=com.irontvpro.app\n")
        if os.path.isdir(app_assets):
            fh.write("android_merged_assets=%s\n" % app_assets)


main()
