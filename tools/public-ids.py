#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml so that aapt gives every resource that the first commit's R classes
name (R.java and R$type.java, in src/main/java or, while they wait, in pending/src/main/java) the same numeric id, as far as the resource
exists in the linked set (src/main/res and target/aar-res/*/res; aapt refuses a public id for an undefined
resource). Attr ids also come from the styleable arrays. Ids that the R classes disagree on are reported
and left out. aapt 1 needs attr as type 0x01, so the entries carry provisional type ids (attr and the first
commit's type 0x01 swapped) that tools/renumber-types.py turns into the first commit's after linking.
The file is rewritten only when its content changes.

  tools/public-ids.py [--check]     (--check: also list the conflicts and what is left out)"""
import collections, glob, os, re, sys
import xml.etree.ElementTree as ET

OUT = 'src/main/res/values/public.xml'
os.chdir(os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
check = '--check' in sys.argv[1:]

# --- the ids of the first commit's R classes: (type, field) -> {id: [files]}; attr ids also from the styleables
FIELD = re.compile(r'\bclass ([\w$]+)\s*\{|int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;|int\[\] (\w+)\s*=\s*\{([^}]*)\}')


def first_commit_ids():
    paths = sorted(os.path.join(d, f) for top in ('src/main/java', 'pending/src/main/java') for d, _, fs in os.walk(top)
                   for f in fs if re.fullmatch(r'R(\$\w+)?\.java', f))
    ids = collections.defaultdict(lambda: collections.defaultdict(list))
    for path in paths:
        with open(path, encoding='utf-8') as f:
            src = f.read()
        typ, arrays, indices, attrs = None, {}, {}, {}
        for m in FIELD.finditer(src):
            if m.group(1):
                typ = m.group(1).split('$')[-1]
            elif m.group(4):
                arrays[m.group(4)] = m.group(5).replace(',', ' ').split()
            elif typ == 'styleable':
                indices[m.group(2)] = int(m.group(3), 0)
            else:
                ids[(typ, m.group(2))][int(m.group(3), 0)].append(path)
                if typ == 'attr':
                    attrs['R.attr.' + m.group(2)] = m.group(3)
        for field, i in indices.items():       # Styleable_attr = i names the attr at arrays[Styleable][i]
            s = max((s for s in arrays if field.startswith(s + '_')), key=len, default=None)
            a = attrs.get(arrays[s][i], arrays[s][i]) if s and i < len(arrays[s]) else ''
            if re.fullmatch(r'0x[0-9a-fA-F]+|\d+', a) and int(a, 0) >> 24 == 0x7f:
                ids[('attr', field[len(s) + 1:])][int(a, 0)].append(path)
    return ids


def first_type_ids(ids):
    """type -> the type id that most of its first-commit fields carry (aapt has one per type)"""
    votes = collections.defaultdict(collections.Counter)
    for (typ, field), v in ids.items():
        for i, paths in v.items():
            votes[typ][i >> 16 & 0xff] += len(paths)
    return {typ: c.most_common(1)[0][0] for typ, c in votes.items()}


def provisional_type_ids(type_id):
    """type -> the type id that public.xml gives it: aapt 1 needs attr as type 0x01 ("First type is not attr!"),
    so attr and the type that the first commit has at 0x01 swap ids; tools/renumber-types.py swaps them back."""
    swap = {1: type_id.get('attr', 1), type_id.get('attr', 1): 1}
    return {typ: 1 if typ == 'attr' else swap.get(t, t) for typ, t in type_id.items()}


def main():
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
    # Entries get the provisional type ids (attr first), which tools/renumber-types.py turns into the first commit's.
    ids = first_commit_ids()
    type_id = first_type_ids(ids)
    pinned = provisional_type_ids(type_id)
    conflicts, entries, missing = {}, {}, []
    for (typ, field), v in sorted(ids.items()):
        good = {i: p for i, p in v.items() if i >> 16 & 0xff == type_id[typ]}
        if len(good) != len(v) or len(good) > 1:
            conflicts[(typ, field)] = v
        if len(good) != 1:
            continue
        name = defined.get(typ, {}).get(field)
        if name:
            entries[(typ, name)] = next(iter(good)) & 0xff00ffff | pinned[typ] << 16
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
    print('public-ids: %d public ids; %d R fields not defined here, %d with conflicting ids, %d ids claimed twice; '
          'attr pinned as type 0x01 (tools/renumber-types.py moves it)' % (len(entries), len(missing), len(conflicts), len(shared)),
          file=sys.stderr)
    if check:
        print('type ids: ' + ' '.join('%s=0x%02x' % (typ, t) for typ, t in sorted(type_id.items(), key=lambda e: e[1])))
        for (typ, field), v in sorted(conflicts.items()):
            print('conflict %s/%s: %s' % (typ, field, '; '.join('0x%08x in %s' % (i, ', '.join(p)) for i, p in v.items())))
        for i, ks in sorted(shared.items()):
            print('id 0x%08x claimed by %s' % (i, ', '.join('%s/%s' % k for k in ks)))
        for m in missing:
            print('not defined: ' + m)


if __name__ == '__main__':
    main()
