#!/usr/bin/env python3
"""Android part of the Maven build (run by exec-maven-plugin in generate-sources).

Maven has copied the AARs to target/aar/main (runtime ones) and target/aar/all (all, incl. test).
This script:
  1. extracts each AAR; its classes.jar (+ libs/*.jar) go to target/classes (main AARs) or
     target/test-classes (test-only AARs), which are on the compile / test class paths;
  2. copies the AARs' res/ to target/android/libres/<aar>, rewriting aapt2-only syntax for aapt 1
     (`<id name=.../>` -> `<item type="id" .../>`);
  3. builds target/android/framework-compat.apk: a package "android" holding, at their real IDs
     (read from android.R$* in android-all), the framework resources that the libraries reference but
     Debian's API-29 framework-res.apk lacks (android:lStar, @android:color/system_* ...). It is only
     passed to aapt with -I, never packaged, so IDs are right and values come from Robolectric's SDK;
  4. merges the main AARs' manifests into the app's (permissions, <application> attributes and
     components; same-named components are merged; ${applicationId} replaced) -> target/android/AndroidManifest.xml
     (a small subset of AGP's manifest merger: no tools:node/tools:replace rules, no minSdk checks);
  5. runs aapt once: app res + all library res -> target/android/resources.ap_ and R.java for the app
     package and every library package whose AAR has an R.txt with symbols (same IDs everywhere);
  6. writes com/android/tools/test_config.properties (Robolectric's build-system API) into
     target/test-classes.
"""
import argparse, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

p = argparse.ArgumentParser()
p.add_argument('--basedir', required=True)
p.add_argument('--target', required=True)
p.add_argument('--android-all', required=True)
p.add_argument('--framework-res', required=True)
p.add_argument('--aapt', default='aapt')
a = p.parse_args()

T = a.target
AND = os.path.join(T, 'android')
MANIFEST = os.path.join(a.basedir, 'src/main/AndroidManifest.xml')
APP_RES = os.path.join(a.basedir, 'src/main/res')
APP_ASSETS = os.path.join(a.basedir, 'src/main/assets')
GEN = os.path.join(T, 'generated-sources/android-r')

def die(msg):
    sys.exit('android_prep: ' + msg)

if not shutil.which(a.aapt):
    die(f"'{a.aapt}' not found: apt-get install aapt android-framework-res")
if not os.path.isfile(a.framework_res):
    die(f'{a.framework_res} missing: apt-get install android-framework-res')

for d in (AND, GEN):
    shutil.rmtree(d, ignore_errors=True)
os.makedirs(os.path.join(AND, 'libres'))
os.makedirs(GEN)

# ---- 1. extract AARs, classes onto the class paths -------------------------------------------
main_aars = set(os.listdir(os.path.join(T, 'aar/main')))
all_dir = os.path.join(T, 'aar/all')
libs = []  # (name, extracted dir)
for f in sorted(os.listdir(all_dir)):
    if not f.endswith('.aar'):
        continue
    name = f[:-4]
    x = os.path.join(T, 'aar/x', name)
    if not os.path.isdir(x):
        with zipfile.ZipFile(os.path.join(all_dir, f)) as z:
            z.extractall(x)
    out = os.path.join(T, 'classes' if f in main_aars else 'test-classes')
    jars = [os.path.join(x, 'classes.jar')]
    if os.path.isdir(os.path.join(x, 'libs')):
        jars += [os.path.join(x, 'libs', j) for j in sorted(os.listdir(os.path.join(x, 'libs'))) if j.endswith('.jar')]
    for j in jars:
        if os.path.isfile(j):
            with zipfile.ZipFile(j) as z:
                z.extractall(out, [n for n in z.namelist() if n != 'META-INF/MANIFEST.MF'])
    libs.append((name, x))

# ---- 2. library resources (aapt 1 syntax) ------------------------------------------------------
ID_TAG = re.compile(r'<id\s+name="([^"]+)"\s*/>')
res_dirs, packages = [], []
for name, x in libs:
    manifest = open(os.path.join(x, 'AndroidManifest.xml'), encoding='utf-8').read()
    pkg = re.search(r'package="([^"]+)"', manifest).group(1)
    rtxt = os.path.join(x, 'R.txt')
    if os.path.isfile(rtxt) and os.path.getsize(rtxt) > 0:
        packages.append(pkg)
    src = os.path.join(x, 'res')
    if not os.path.isdir(src) or not any(os.scandir(src)):
        continue
    dst = os.path.join(AND, 'libres', name)
    shutil.copytree(src, dst)
    for root, _, files in os.walk(dst):
        if os.path.basename(root).startswith('values'):
            for fn in files:
                path = os.path.join(root, fn)
                t = open(path, encoding='utf-8').read()
                t2 = ID_TAG.sub(r'<item type="id" name="\1"/>', t)
                if t2 != t:
                    open(path, 'w', encoding='utf-8').write(t2)
    res_dirs.append(dst)

# ---- 3. framework-compat stub for framework resources newer than API 29 ----------------------
dump = subprocess.run([a.aapt, 'dump', 'resources', a.framework_res], capture_output=True, text=True).stdout
have = set(re.findall(r'spec resource 0x[0-9a-f]+ android:([a-z]+/[A-Za-z0-9_.]+):', dump))
refs = set()
REF = re.compile(r'[@?]android:(?:(attr|color|dimen|drawable|string|style|integer|bool|id|anim|animator|'
                 r'interpolator|layout|array|fraction|mipmap|transition|font)/)?([A-Za-z0-9_.]+)')
ATTR_NAME = re.compile(r'\bandroid:([A-Za-z0-9_]+)\s*=')                       # android:foo="..." in XML
ATTR_DECL = re.compile(r'<(?:attr|item)\s+name="android:([A-Za-z0-9_]+)"')       # styleables, styles
for d in [APP_RES] + res_dirs:
    for root, _, files in os.walk(d):
        for fn in files:
            if not fn.endswith('.xml'):
                continue
            t = open(os.path.join(root, fn), encoding='utf-8').read()
            for typ, nm in REF.findall(t):
                refs.add(f'{typ or "attr"}/{nm}')
            for nm in ATTR_NAME.findall(t) + ATTR_DECL.findall(t):
                refs.add(f'attr/{nm}')
missing = sorted(r for r in refs if r not in have)
stub_apk = None
if missing:
    types = sorted({m.split('/')[0] for m in missing})
    out = subprocess.run(['javap', '-constants', '-cp', a.android_all] + [f'android.R${t}' for t in types],
                         capture_output=True, text=True).stdout
    ids, cls = {}, None
    for line in out.splitlines():
        mc = re.match(r'public final class android\.R\$(\w+)', line)
        if mc:
            cls = mc.group(1)
        mf = re.search(r'public static final int (\w+) = (-?\d+);', line)
        if mf and cls:
            ids[f'{cls}/{mf.group(1)}'] = int(mf.group(2)) & 0xffffffff
    values = {'attr': '<attr name="{n}" format="reference|string|color|dimension|float|integer|boolean|fraction"/>',
              'color': '<color name="{n}">#ff000000</color>', 'dimen': '<dimen name="{n}">0dp</dimen>',
              'string': '<string name="{n}"></string>', 'integer': '<integer name="{n}">0</integer>',
              'bool': '<bool name="{n}">false</bool>', 'id': '<item type="id" name="{n}"/>',
              'style': '<style name="{n}"/>', 'drawable': '<drawable name="{n}">#00000000</drawable>'}
    lines, unknown = [], []
    for m in missing:
        typ, nm = m.split('/')
        if m not in ids or typ not in values:
            unknown.append(m)
            continue
        lines.append('  ' + values[typ].format(n=nm))
        lines.append(f'  <public type="{typ}" name="{nm}" id="0x{ids[m]:08x}"/>')
    if unknown:
        print('android_prep: not in android-all either (left to aapt):', ' '.join(unknown))
    if lines:
        sd = os.path.join(AND, 'framework-compat')
        os.makedirs(os.path.join(sd, 'res/values'))
        open(os.path.join(sd, 'AndroidManifest.xml'), 'w').write(
            '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
        open(os.path.join(sd, 'res/values/public.xml'), 'w').write(
            '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + '\n'.join(lines) + '\n</resources>\n')
        stub_apk = os.path.join(AND, 'framework-compat.apk')
        subprocess.run([a.aapt, 'package', '-f', '-x', '-M', os.path.join(sd, 'AndroidManifest.xml'),
                        '-S', os.path.join(sd, 'res'), '-F', stub_apk], check=True)
        print(f'android_prep: framework-compat stub with {len(lines) // 2} resources newer than API 29')

# ---- 4. merged manifest ------------------------------------------------------------------------
A_NS, T_NS = 'http://schemas.android.com/apk/res/android', 'http://schemas.android.com/tools'
ET.register_namespace('android', A_NS)
ET.register_namespace('tools', T_NS)
NAME = f'{{{A_NS}}}name'
app_pkg = re.search(r'package="([^"]+)"', open(MANIFEST, encoding='utf-8').read()).group(1)

def load(path):
    t = open(path, encoding='utf-8').read().replace('${applicationId}', app_pkg)
    return ET.fromstring(t)

def strip_tools(el):
    for k in [k for k in el.attrib if k.startswith(f'{{{T_NS}}}')]:
        del el.attrib[k]
    for c in el:
        strip_tools(c)
    return el

def merge_into(dst, src):
    """Add src's children to dst; children with the same tag and android:name are merged recursively."""
    for k, v in src.attrib.items():
        if not k.startswith(f'{{{T_NS}}}'):
            dst.attrib.setdefault(k, v)
    for c in src:
        nm = c.get(NAME)
        same = [d for d in dst if d.tag == c.tag and nm is not None and d.get(NAME) == nm]
        if same:
            merge_into(same[0], c)
        elif c.tag not in ('uses-sdk',):
            dst.append(strip_tools(c))

merged = load(MANIFEST)
if merged.find('application') is None:
    ET.SubElement(merged, 'application')
for name, x in libs:
    if name + '.aar' not in main_aars:
        continue
    lib = load(os.path.join(x, 'AndroidManifest.xml'))
    for c in lib:
        if c.tag == 'application':
            merge_into(merged.find('application'), c)
        elif c.tag != 'uses-sdk':
            nm = c.get(NAME)
            if not any(d.tag == c.tag and d.get(NAME) == nm for d in merged):
                merged.insert(0, strip_tools(c))
MERGED = os.path.join(AND, 'AndroidManifest.xml')
ET.ElementTree(merged).write(MERGED, encoding='utf-8', xml_declaration=True)

# ---- 5. one aapt run: resource apk + R.java for app and library packages ----------------------
extra = sorted(set(packages) - {app_pkg})
cmd = [a.aapt, 'package', '-f', '-m', '--auto-add-overlay', '-M', MERGED, '-J', GEN,
       '-F', os.path.join(AND, 'resources.ap_'), '-I', a.framework_res]
if stub_apk:
    cmd += ['-I', stub_apk]
if extra:
    cmd += ['--extra-packages', ':'.join(extra)]
if os.path.isdir(APP_RES):
    cmd += ['-S', APP_RES]
for d in res_dirs:
    cmd += ['-S', d]
if os.path.isdir(APP_ASSETS):
    cmd += ['-A', APP_ASSETS]
r = subprocess.run(cmd, capture_output=True, text=True)
# aapt warns while it looks past framework-res into the stub (both are package 0x01): harmless
noise = re.compile(r'ResTable_typeSpec entry count inconsistent|is beyond type entryCount')
err = '\n'.join(l for l in (r.stdout + r.stderr).splitlines() if l.strip() and not noise.search(l))
if r.returncode != 0:
    die('aapt failed:\n' + err)
if err:
    print(err)
# the app's R stays hand-written (src/main/java/dev/allerix/utar/R.java; public.xml pins its ids)
os.remove(os.path.join(GEN, *app_pkg.split('.'), 'R.java'))
print(f'android_prep: {len(libs)} AARs, {len(res_dirs)} with resources, R for {app_pkg} + {len(extra)} library packages')

# ---- 6. Robolectric build-system properties --------------------------------------------------
cfg = os.path.join(T, 'test-classes/com/android/tools')
os.makedirs(cfg, exist_ok=True)
assets = APP_ASSETS if os.path.isdir(APP_ASSETS) else os.path.join(AND, 'assets')
os.makedirs(assets, exist_ok=True)
with open(os.path.join(cfg, 'test_config.properties'), 'w') as f:
    f.write(f'android_merged_manifest={MERGED}\n'
            f'android_merged_assets={assets}\n'
            f'android_resource_apk={os.path.join(AND, "resources.ap_")}\n'
            f'android_custom_package={app_pkg}\n')
