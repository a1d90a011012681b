#!/usr/bin/env python3
"""Finds the files of src/main/java that do not compile yet and writes them as the exclusion list of pom.xml.

Compiles (kotlinc, then javac, as the build does) leaving out the files that had errors, until the rest
compiles; the files left out then form the list between the EXCLUSION LIST markers of pom.xml.
Run after `mvn generate-sources` (it needs target/classes and the R classes):
  python3 build/find-excludes.py            all of src/main/java
  python3 build/find-excludes.py --keep     start from the current list (faster; only adds to it)
"""
import os, re, subprocess, sys
M2 = os.path.expanduser('~/.m2/repository')
KV = '2.2.21'
POM = 'pom.xml'
SRC = 'src/main/java/'
def jar(g, a, v): return f"{M2}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.jar"
KOTLINC = [jar('org.jetbrains.kotlin', 'kotlin-compiler-embeddable', KV), jar('org.jetbrains.kotlin', 'kotlin-stdlib', KV),
           jar('org.jetbrains.kotlin', 'kotlin-script-runtime', KV), jar('org.jetbrains.kotlin', 'kotlin-reflect', '1.6.10'),
           jar('org.jetbrains.kotlin', 'kotlin-daemon-embeddable', KV), jar('org.jetbrains.kotlinx', 'kotlinx-coroutines-core-jvm', '1.8.0'),
           jar('org.jetbrains.intellij.deps', 'trove4j', '1.0.20200330'), jar('org.jetbrains', 'annotations', '13.0')]
PLUGINS = [jar('org.jetbrains.kotlin', p, KV) for p in ('kotlin-compose-compiler-plugin-embeddable', 'kotlin-parcelize-compiler',
                                                       'kotlin-serialization-compiler-plugin-embeddable')]

def classpath():
    subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.outputFile=target/cp.txt'], check=True,
                   stdout=subprocess.DEVNULL)
    return open('target/cp.txt').read().strip() + ':target/classes'

def sources(root):
    return sorted(os.path.join(d, f) for d, _, fs in os.walk(root) for f in fs if f.endswith(('.kt', '.java')))

def errors(out):
    bad = set()
    for line in out.splitlines():
        m = re.match(r'^(?:e: )?(?:file://)?(/?[^:\s]+\.(?:kt|java)):\d+(?::\d+)?:? (?:error:)?', line)
        if m and ('error' in line or line.startswith('e: ')):
            p = os.path.relpath(m.group(1))
            if p.startswith(SRC): bad.add(p)
    return bad

def compile_all(files, cp):
    extra = sources('stubs') + sources('target/generated-sources/r')
    out = 'target/find-excludes'
    subprocess.run(['rm', '-rf', out]); os.makedirs(out + '/k'); os.makedirs(out + '/j')
    args = ['java', '-Xmx3g', '-cp', ':'.join(KOTLINC), 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-no-stdlib', '-no-reflect',
            '-jvm-target', '17', '-nowarn', '-cp', cp, '-d', out + '/k'] + ['-Xplugin=' + p for p in PLUGINS]
    open(out + '/kargs', 'w').write('\n'.join(files + extra))
    r = subprocess.run(args + ['@' + out + '/kargs'], capture_output=True, text=True)
    bad = errors(r.stdout + r.stderr)
    if r.returncode != 0:
        if not bad:
            sys.exit('kotlinc failed with no file named:\n' + (r.stdout + r.stderr)[-3000:])
        return bad
    java = [f for f in files + extra if f.endswith('.java')]
    open(out + '/jargs', 'w').write('\n'.join(java))
    r = subprocess.run(['javac', '-nowarn', '-Xmaxerrs', '100000', '-XDshould-stop.ifError=FLOW', '-proc:none', '--release', '17',
                        '-cp', cp + ':' + out + '/k', '-d', out + '/j', '@' + out + '/jargs'], capture_output=True, text=True)
    bad = errors(r.stdout + r.stderr)
    if r.returncode != 0 and not bad:
        sys.exit('javac failed with no file named:\n' + (r.stdout + r.stderr)[-3000:])
    return bad

pom = open(POM).read()
m = re.search(r'(<!-- EXCLUSION LIST.*?-->\n)(.*?)(\n\s*</excludes>)', pom, re.S)
current = re.findall(r'<exclude>([^<]+)</exclude>', m.group(2))
excluded = {SRC + e for e in current if os.path.exists(SRC + e)} if '--keep' in sys.argv else set()
cp = classpath()
allfiles = sources(SRC.rstrip('/'))
while True:
    files = [f for f in allfiles if f not in excluded]
    bad = compile_all(files, cp)
    print(f'{len(files)} files, {len(bad)} with errors', flush=True)
    if not bad: break
    excluded |= bad
indent = re.search(r'\n(\s*)</excludes>', pom).group(1) + '  '
body = ''.join(f'\n{indent}<exclude>{e[len(SRC):]}</exclude>' for e in sorted(excluded))
pom = pom[:m.start(2)] + body.lstrip('\n') + pom[m.end(2):]
open(POM, 'w').write(pom)
print(f'{len(excluded)} files excluded, {len(allfiles) - len(excluded)} compile')
