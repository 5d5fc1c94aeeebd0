#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml so that aapt gives every resource that the first commit's R classes
name (R.java and R$type.java, read with `git show e446e93:PATH`) the same numeric id, as far as the resource
exists in the linked set (src/main/res and target/aar-res/*/res; aapt refuses a public id for an undefined
resource). Attr ids also come from the styleable arrays. Ids that the R classes disagree on are reported
and left out. The file is rewritten only when its content changes.

  tools/public-ids.py [--check]     (--check: also list the conflicts and what is left out)"""
import collections, glob, os, re, subprocess, sys
import xml.etree.ElementTree as ET

FIRST = 'e446e93'
OUT = 'src/main/res/values/public.xml'
os.chdir(os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
check = '--check' in sys.argv[1:]

# --- the ids of the first commit's R classes: (type, field) -> {id: [files]}
FIELD = re.compile(r'\bclass ([\w$]+)\s*\{|int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;')
files = subprocess.run(['git', 'ls-tree', '-r', '--name-only', FIRST], check=True, capture_output=True,
                       text=True).stdout.split()
paths = sorted(f for f in files if re.search(r'/R(\$\w+)?\.java$', f))
blobs = subprocess.run(['git', 'cat-file', '--batch'], input=''.join('%s:%s\n' % (FIRST, p) for p in paths).encode(),
                       check=True, capture_output=True).stdout
ids = collections.defaultdict(lambda: collections.defaultdict(list))
for path in paths:
    header, blobs = blobs.split(b'\n', 1)
    size = int(header.split()[2])
    src, blobs = blobs[:size].decode('utf-8'), blobs[size + 1:]
    typ = None
    for m in FIELD.finditer(src):
        if m.group(1):
            typ = m.group(1).split('$')[-1]
        elif typ != 'styleable':
            ids[(typ, m.group(2))][int(m.group(3), 0)].append(path)

# --- the resources that the linked set defines: type -> {R field name: resource name}
# (aapt checks public ids before it reads @+id/ in XML files: such ids are declared here as well)
defined, xml_ids, values_ids = collections.defaultdict(dict), set(), set()
PLUS_ID = re.compile(r'@\+id/([\w.:]+)')
VALUE_TYPES = {'string-array': 'array', 'integer-array': 'array', 'array': 'array', 'declare-styleable': None,
               'eat-comment': None, 'skip': None, 'public': None, 'java-symbol': None, 'add-resource': None}


def define(typ, name):
    if typ and name and not name.startswith('android:'):
        defined[typ].setdefault(re.sub(r'[.:\-]', '_', name), name)


def attr(e):
    define('attr', e.get('name'))
    for v in e:
        if v.tag in ('enum', 'flag'):
            define('id', v.get('name'))
            values_ids.add(v.get('name'))


for res in ['src/main/res'] + sorted(glob.glob('target/aar-res/*/res')):
    for sub in sorted(os.listdir(res)) if os.path.isdir(res) else []:
        kind = sub.split('-')[0]
        for f in sorted(os.listdir(os.path.join(res, sub))):
            path = os.path.join(res, sub, f)
            if kind != 'values':
                define(kind, f.split('.')[0])
            if not f.endswith('.xml'):
                continue
            text = open(path, encoding='utf-8').read()
            for i in PLUS_ID.findall(text):
                define('id', i)
                xml_ids.add(i)
            if kind != 'values' or path == OUT:
                continue
            for e in ET.fromstring(text.encode('utf-8')):
                if not isinstance(e.tag, str):
                    continue
                if e.tag == 'declare-styleable':     # an attr here is defined only with a format or values
                    for a in e:
                        if a.tag == 'attr' and (a.get('format') or len(a)):
                            attr(a)
                elif e.tag == 'attr':
                    attr(e)
                elif e.tag == 'item':
                    define(e.get('type'), e.get('name'))
                    if e.get('type') == 'id':
                        values_ids.add(e.get('name'))
                else:
                    define(VALUE_TYPES.get(e.tag, e.tag), e.get('name'))

# --- public entries. A type keeps the type id that most of its fields carry (aapt has one per type); fields
# with another type id, fields that the R classes give two ids and ids that two names claim are left out.
# aapt 1 needs attr as the first type (0x01: "First type is not attr!"), so attr, and a type that wants 0x01,
# stay unpinned when the first commit has them elsewhere.
votes = collections.defaultdict(collections.Counter)
for (typ, field), v in ids.items():
    for i, paths in v.items():
        votes[typ][i >> 16 & 0xff] += len(paths)
type_id = {typ: c.most_common(1)[0][0] for typ, c in votes.items()}
unpinned = sorted(typ for typ, t in type_id.items() if (typ == 'attr') != (t == 1))
conflicts, entries, missing = {}, {}, []
for (typ, field), v in sorted(ids.items()):
    if typ in unpinned:
        continue
    good = {i: p for i, p in v.items() if i >> 16 & 0xff == type_id[typ]}
    if len(good) != len(v) or len(good) > 1:
        conflicts[(typ, field)] = v
    if len(good) != 1:
        continue
    name = defined.get(typ, {}).get(field)
    if name:
        entries[(typ, name)] = next(iter(good))
    else:
        missing.append('%s/%s' % (typ, field))
claims = collections.defaultdict(list)
for k, i in entries.items():
    claims[i].append(k)
shared = {i: ks for i, ks in claims.items() if len(ks) > 1}
for i, ks in shared.items():
    for k in ks:
        del entries[k]
for t in set(type_id.values()):
    if sorted(typ for typ in type_id if type_id[typ] == t) != [typ for typ in sorted(type_id) if type_id[typ] == t][:1]:
        sys.exit('public-ids: several types share type id 0x%02x' % t)

lines = ['<?xml version="1.0" encoding="utf-8"?>',
         '<!-- Written by tools/public-ids.py: the ids of the first commit\'s R classes. Do not edit. -->',
         '<resources>']
for (typ, name), i in sorted(entries.items(), key=lambda e: (e[1], e[0])):
    if typ == 'id' and name in xml_ids and name not in values_ids:
        lines.append('    <item type="id" name="%s" />' % name)
    lines.append('    <public type="%s" name="%s" id="0x%08x" />' % (typ, name, i))
lines.append('</resources>')
text = '\n'.join(lines) + '\n'
if not os.path.exists(OUT) or open(OUT, encoding='utf-8').read() != text:
    os.makedirs(os.path.dirname(OUT), exist_ok=True)
    with open(OUT, 'w', encoding='utf-8') as o:
        o.write(text)
print('public-ids: %d public ids; %d R fields not defined here, %d with conflicting ids, %d ids claimed twice, '
      'types left unpinned: %s' % (len(entries), len(missing), len(conflicts), len(shared), ' '.join(unpinned)),
      file=sys.stderr)
if check:
    print('type ids: ' + ' '.join('%s=0x%02x' % (typ, t) for typ, t in sorted(type_id.items(), key=lambda e: e[1])))
    for (typ, field), v in sorted(conflicts.items()):
        print('conflict %s/%s: %s' % (typ, field, '; '.join('0x%08x in %s' % (i, ', '.join(p)) for i, p in v.items())))
    for i, ks in sorted(shared.items()):
        print('id 0x%08x claimed by %s' % (i, ', '.join('%s/%s' % k for k in ks)))
    for m in missing:
        print('not defined: ' + m)
