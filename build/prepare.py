#!/usr/bin/env python3
"""Build step run by Maven (generate-sources), after the AARs are copied into target/aar.

1. The AARs (copied into target/aar by Maven) are unzipped; their classes.jar files are unpacked into target/classes (test-only ones into
   target/test-classes), so that kotlinc, javac and the tests see them.
2. Debian's aapt (v1) compiles src/main/res (layout roots tagged as data binding does) with every AAR's res/ into target/resources.ap_ and
   writes R.java for the app package and for each library package.
3. A binding class is generated for each layout, as the data-binding compiler does.
4. Robolectric is pointed at the resources through com/android/tools/test_config.properties.
"""
import os
import re
import shutil
import subprocess
import sys
import xml.etree.ElementTree as ET
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
GEN = os.path.join(TARGET, "generated-sources")
MANIFEST = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
RES = os.path.join(ROOT, "src", "main", "res")
ASSETS = os.path.join(ROOT, "src", "main", "assets")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
ANDROID_NS = "{http://schemas.android.com/apk/res/android}"


def unpack_classes(aar_dir, out_dir):
    jars = [os.path.join(aar_dir, "classes.jar")]
    libs = os.path.join(aar_dir, "libs")
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
    for jar in jars:
        if os.path.isfile(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(out_dir, [n for n in z.namelist()
                                      if not n.startswith("META-INF/") or n.endswith(".kotlin_module")])


def dedupe_styleable(match):
    seen = set()

    def keep_first(attr):
        name = attr.group(1)
        if name in seen:
            return ""
        seen.add(name)
        return attr.group(0)
    return re.sub(r'<attr name="([^"]+)"\s*/>', keep_first, match.group(0))


def fix_library_res(res_dir):
    """aapt v1 reads no <id name="x"/> inside <resources>: write it as an item. It also refuses an
    attribute named twice in one styleable, or a framework attribute given a format again
    (constraintlayout does both): keep the first, drop the format."""
    values = os.path.join(res_dir, "values")
    if not os.path.isdir(values):
        return
    for name in os.listdir(values):
        path = os.path.join(values, name)
        with open(path, encoding="utf-8") as f:
            text = f.read()
        fixed = re.sub(r"<id name=", '<item type="id" name=', text)
        fixed = re.sub(r"<declare-styleable.*?</declare-styleable>", dedupe_styleable, fixed, flags=re.S)
        fixed = re.sub(r'<attr format="[^"]*" name="android:', '<attr name="android:', fixed)
        if fixed != text:
            with open(path, "w", encoding="utf-8") as f:
                f.write(fixed)


def package_of(manifest):
    return ET.parse(manifest).getroot().get("package")


def tagged_res():
    """A copy of src/main/res whose layout roots carry android:tag="layout/NAME", as the
    data-binding compiler writes them, so that a binding can be found for an inflated view."""
    out = os.path.join(TARGET, "res")
    shutil.rmtree(out, ignore_errors=True)
    shutil.copytree(RES, out)
    for folder in os.listdir(out):
        if not (folder == "layout" or folder.startswith("layout-")):
            continue
        for name in os.listdir(os.path.join(out, folder)):
            path = os.path.join(out, folder, name)
            root = ET.parse(path).getroot()
            if root.tag in ("merge", "layout") or root.get(ANDROID_NS + "tag") is not None:
                continue
            with open(path, encoding="utf-8") as f:
                text = f.read()
            m = re.search(r"<([A-Za-z][\w.]*)", text)
            text = text[:m.end()] + ' android:tag="layout/%s"' % name[:-4] + text[m.end():]
            with open(path, "w", encoding="utf-8") as f:
                f.write(text)
    return out


def run_aapt(libraries, app_package):
    r_dir = os.path.join(GEN, "r")
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", MANIFEST, "-S", tagged_res()]
    for lib in libraries:
        if os.path.isdir(os.path.join(lib, "res")):
            cmd += ["-S", os.path.join(lib, "res")]
    if os.path.isdir(ASSETS):
        cmd += ["-A", ASSETS]
    packages = sorted({package_of(os.path.join(lib, "AndroidManifest.xml")) for lib in libraries} - {app_package})
    cmd += ["-I", FRAMEWORK, "-J", r_dir, "-F", os.path.join(TARGET, "resources.ap_"),
            "--extra-packages", ":".join(packages)]
    subprocess.run(cmd, check=True)


def camel(name, upper=False):
    parts = [p for p in re.split(r"_", name) if p]
    text = "".join(p[:1].upper() + p[1:] for p in parts)
    return text if upper else text[:1].lower() + text[1:]


def view_class(tag):
    if "." in tag:
        return tag
    if tag in ("View", "ViewStub", "SurfaceView", "TextureView", "ViewGroup"):
        return "android.view." + tag
    if tag == "WebView":
        return "android.webkit.WebView"
    return "android.widget." + tag


def generate_bindings(app_package):
    out = os.path.join(GEN, "binding")
    shutil.rmtree(out, ignore_errors=True)
    pkg_dir = os.path.join(out, "com", "norsazo", "databinding")
    os.makedirs(pkg_dir)
    layouts = {}
    for folder in sorted(os.listdir(RES)) if os.path.isdir(RES) else []:
        if folder == "layout" or folder.startswith("layout-"):
            for name in sorted(os.listdir(os.path.join(RES, folder))):
                if name.endswith(".xml"):
                    layouts.setdefault(name[:-4], os.path.join(RES, folder, name))
    mapper, tags = [], []
    for layout, path in sorted(layouts.items()):
        cls = camel(layout, True) + "Binding"
        root = ET.parse(path).getroot()
        fields, seen = [], set()
        for el in root.iter():
            vid = el.get(ANDROID_NS + "id", "")
            if not vid.startswith("@+id/") and not vid.startswith("@id/"):
                continue
            vid = vid.split("/", 1)[1]
            if vid in seen or el.tag in ("fragment", "merge"):
                continue
            seen.add(vid)
            if el.tag == "include":
                inc = camel(el.get("layout").split("/", 1)[1], True) + "Binding"
                fields.append((inc, camel(vid), "%s.bind(root.findViewById(R.id.%s))" % (inc, vid)))
            else:
                fields.append((view_class(el.tag), camel(vid), "root.findViewById(R.id.%s)" % vid))
        decl = "".join("    public final %s %s;\n" % (t, n) for t, n, _ in fields)
        init = "".join("        this.%s = %s;\n" % (n, e) for _, n, e in fields)
        with open(os.path.join(pkg_dir, cls + ".java"), "w", encoding="utf-8") as f:
            f.write(f"""// Generated by build/prepare.py from res/{os.path.relpath(path, RES)}. Do not edit.
package com.norsazo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import {app_package}.R;

public class {cls} extends androidx.databinding.ViewDataBinding {{
{decl}
    protected {cls}(View root) {{
        super(root);
{init}    }}

    public static {cls} inflate(LayoutInflater inflater) {{
        return inflate(inflater, null, false);
    }}

    public static {cls} inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {{
        View root = inflater.inflate(R.layout.{layout}, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }}

    public static {cls} bind(View root) {{
        return new {cls}(root);
    }}
}}
""")
        mapper.append("        if (layoutId == R.layout.%s) return com.norsazo.databinding.%s.bind(root);\n" % (layout, cls))
        tags.append('        if ("layout/%s".equals(tag)) return com.norsazo.databinding.%s.bind(root);\n' % (layout, cls))
    mapper_dir = os.path.join(out, "androidx", "databinding")
    os.makedirs(mapper_dir)
    with open(os.path.join(mapper_dir, "DataBinderMapperImpl.java"), "w", encoding="utf-8") as f:
        f.write(f"""// Generated by build/prepare.py: the binding class of each layout. Do not edit.
package androidx.databinding;

import android.view.View;
import {app_package}.R;

final class DataBinderMapperImpl {{
    static ViewDataBinding bind(View root, int layoutId) {{
{"".join(mapper)}        throw new IllegalArgumentException("No binding for layout " + layoutId);
    }}

    /** The binding of an inflated layout, found by the tag its root carries. */
    static ViewDataBinding bind(View root) {{
        Object tag = root.getTag();
{"".join(tags)}        throw new IllegalArgumentException("No binding for view tagged " + tag);
    }}
}}
""")


def write_test_config(app_package):
    folder = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "test_config.properties"), "w", encoding="utf-8") as f:
        f.write("android_resource_apk=%s\n" % os.path.join(TARGET, "resources.ap_"))
        f.write("android_merged_manifest=%s\n" % MANIFEST)
        f.write("android_custom_package=%s\n" % app_package)


def unzip_aars(folder):
    """Each AAR that Maven copied into folder, unpacked into a folder of its own name."""
    unpacked = []
    for name in sorted(os.listdir(folder)) if os.path.isdir(folder) else []:
        if name.endswith(".aar"):
            out = os.path.join(folder, name[:-4])
            shutil.rmtree(out, ignore_errors=True)
            with zipfile.ZipFile(os.path.join(folder, name)) as z:
                z.extractall(out)
            unpacked.append(out)
    return unpacked


def main():
    app_package = package_of(MANIFEST)
    libraries = unzip_aars(os.path.join(TARGET, "aar"))
    for lib in libraries:
        unpack_classes(lib, os.path.join(TARGET, "classes"))
        if os.path.isdir(os.path.join(lib, "res")):
            fix_library_res(os.path.join(lib, "res"))
    for lib in unzip_aars(os.path.join(TARGET, "aar-test")):
        unpack_classes(lib, os.path.join(TARGET, "test-classes"))
    run_aapt(libraries, app_package)
    generate_bindings(app_package)
    write_test_config(app_package)


if __name__ == "__main__":
    sys.exit(main())
