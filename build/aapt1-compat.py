#!/usr/bin/env python3
"""Rewrites an AAR's res/ copy so that Debian's aapt 1 reads it: <id name=…/> becomes an id item,
android:lStar lines go (a styleable keeps it as the attr android_lStar, which the libraries read by index), <macro>s are put in where @macro/ names them, an attr named twice in one
declare-styleable keeps its first line, android: attrs lose their format, a fraction dimen becomes an item, and ids that are only
referred to as @id/x (aapt 2 creates them; aapt 1 wants them declared before) are declared;
folders for API 30 and up go, as the framework it links against is API 29."""
import os, re, shutil, sys
root = sys.argv[1]
for d in os.listdir(root):  # the framework that aapt 1 links against is API 29
    v = re.search(r'-v(\d+)$', d)
    if v and int(v.group(1)) > 29:
        shutil.rmtree(os.path.join(root, d))
files = [os.path.join(d, f) for d, _, fs in os.walk(root) for f in fs if f.endswith('.xml')]
macros = {}
for p in files:
    s = open(p, encoding='utf-8').read()
    for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', s):
        macros[m.group(1)] = m.group(2).strip()
def styleable(m):
    seen, out = set(), []
    for line in m.group(0).split('\n'):
        a = re.search(r'<attr [^>]*name="([^"]+)"', line)
        if a and a.group(1) in seen and line.strip().endswith('/>'):
            continue
        if a: seen.add(a.group(1))
        out.append(line)
    return '\n'.join(out)
for p in files:
    s = open(p, encoding='utf-8').read()
    t = s.replace('<id name=', '<item type="id" name=')
    t = re.sub(r'<attr name="android:lStar"\s*/>', '<attr name="android_lStar" format="float"/>', t)
    t = re.sub(r'[^\n]*android:lStar[^\n]*\n', '', t)
    t = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', t)
    for _ in range(3):
        t = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), t)
    t = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen">\2</item>', t)
    t = re.sub(r'(<attr )format="[^"]*" (name="android:)', r'\1\2', t)
    t = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', styleable, t, flags=re.S)
    if t != s:
        open(p, 'w', encoding='utf-8').write(t)

declared, used = set(), set()
for p in files:
    s = open(p, encoding='utf-8').read()
    declared.update(re.findall(r'<item[^>]*type="id"[^>]*name="([A-Za-z0-9_]+)"', s))
    declared.update(re.findall(r'<item[^>]*name="([A-Za-z0-9_]+)"[^>]*type="id"', s))
    used.update(re.findall(r'"@id/([A-Za-z0-9_]+)"', s))
missing = sorted(used - declared)
if missing:
    os.makedirs(os.path.join(root, 'values'), exist_ok=True)
    with open(os.path.join(root, 'values', 'aapt1_ids.xml'), 'w') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        f.writelines('    <item type="id" name="%s"/>\n' % n for n in missing)
        f.write('</resources>\n')
