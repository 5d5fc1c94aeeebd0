#!/usr/bin/env python3
"""Gives the linked resources the first commit's type ids (run by tools/resources.sh right after aapt).

The first commit's R classes (compiled as they are) were made by a newer aapt that put anim at type 0x01 and attr
at 0x04 (tools/public-ids.py --check lists every type id). aapt 1 insists that attr is type 0x01 ("First type is
not attr!"), so public.xml can pin the entry ids but not these two type ids: public-ids.py pins attr at 0x01 and
the first commit's 0x01 type at attr's id, and this step then permutes the app package's (0x7f) type ids by type
name to the first commit's (types that the first commit lacks take the lowest free ids), everywhere:
  - resources.arsc: the type string pool (index = id - 1; gaps get '<empty>' as aapt writes them), the typeSpec
    and type chunk ids (regrouped in id order, each typeSpec before its types), every REFERENCE / ATTRIBUTE /
    DYNAMIC_REFERENCE / DYNAMIC_ATTRIBUTE value, bag parents and bag keys;
  - each binary XML file in the apk: the resource map (attr ids by string index) and the typed attribute values;
  - the R sources that aapt wrote (every 0x7fTTEEEE literal; styleable arrays stay sorted, as only attr ids sit
    in them and attrs move together).

  tools/renumber-types.py APK R_SOURCE_DIR"""
import importlib.util, os, re, struct, sys, zipfile

HERE = os.path.dirname(os.path.abspath(__file__))
RES_STRING_POOL, RES_TABLE_PACKAGE, RES_TABLE_TYPE, RES_TABLE_TYPE_SPEC = 1, 0x200, 0x201, 0x202
RES_XML_START_ELEMENT, RES_XML_CDATA, RES_XML_RESOURCE_MAP = 0x102, 0x104, 0x180
ID_VALUE_TYPES = (1, 2, 7, 8)  # TYPE_REFERENCE, TYPE_ATTRIBUTE, TYPE_DYNAMIC_REFERENCE, TYPE_DYNAMIC_ATTRIBUTE
EMPTY = '<empty>'


def first_commit_type_ids():
    spec = importlib.util.spec_from_file_location('public_ids', os.path.join(HERE, 'public-ids.py'))
    public_ids = importlib.util.module_from_spec(spec)
    spec.loader.exec_module(public_ids)
    return public_ids.first_type_ids(public_ids.first_commit_ids())


def chunks(buf, start, end):
    """(offset, type, header size, size) of each chunk in buf[start:end]"""
    while start < end:
        typ, header, size = struct.unpack_from('<HHI', buf, start)
        yield start, typ, header, size
        start += size


# --- string pools (only the package's type names are read and written)
def read_pool(buf, off):
    _, header, _, count, _, flags, strings_start, _ = struct.unpack_from('<HHIIIIII', buf, off)
    utf8, out = bool(flags & 0x100), []
    for i in range(count):
        p = off + strings_start + struct.unpack_from('<I', buf, off + header + 4 * i)[0]
        if utf8:
            p += 2 if buf[p] & 0x80 else 1           # length in UTF-16 units
            n = buf[p] & 0x7f
            p, n = (p + 2, n << 8 | buf[p + 1]) if buf[p] & 0x80 else (p + 1, n)
            out.append(bytes(buf[p:p + n]).decode('utf-8'))
        else:
            n = struct.unpack_from('<H', buf, p)[0]
            out.append(bytes(buf[p + 2:p + 2 + 2 * n]).decode('utf-16-le'))
    return out, utf8


def write_pool(strings, utf8):
    def length(n, bits):                             # 1 or 2 units, the high bit of the first marking 2
        units = [n] if n < 1 << (bits - 1) else [n >> bits | 1 << (bits - 1), n & (1 << bits) - 1]
        return b''.join(u.to_bytes(bits // 8, 'little') for u in units)
    data, offsets = b'', []
    for s in strings:
        offsets.append(len(data))
        if utf8:
            b = s.encode('utf-8')
            data += length(len(s.encode('utf-16-le')) // 2, 8) + length(len(b), 8) + b + b'\0'
        else:
            b = s.encode('utf-16-le')
            data += length(len(b) // 2, 16) + b + b'\0\0'
    data += b'\0' * (-len(data) % 4)
    header = 28 + 4 * len(strings)
    return struct.pack('<HHIIIIII', RES_STRING_POOL, 28, header + len(data), len(strings), 0,
                       0x100 if utf8 else 0, header, 0) + struct.pack('<%dI' % len(strings), *offsets) + data


# --- ids
def remapper(mapping):
    def remap(i):
        t = i >> 16 & 0xff
        return i & 0xff00ffff | mapping[t] << 16 if i >> 24 == 0x7f and t in mapping else i
    return remap


def fix_ref(buf, off, remap):
    struct.pack_into('<I', buf, off, remap(struct.unpack_from('<I', buf, off)[0]))


def fix_value(buf, off, remap):
    """a Res_value (size, res0, dataType, data) at off"""
    if buf[off + 3] in ID_VALUE_TYPES:
        fix_ref(buf, off + 4, remap)


# --- resources.arsc
def type_mapping(names, first):
    """old type id -> new type id, by name"""
    present = {n: i + 1 for i, n in enumerate(names) if n != EMPTY}
    mapping = {old: first[n] for n, old in present.items() if n in first}
    free = (i for i in range(1, 256) if i not in first.values())
    mapping.update({old: next(free) for n, old in sorted(present.items(), key=lambda e: e[1]) if n not in first})
    return mapping


def fix_type_chunk(buf, off, header, remap):
    count, entries_start = struct.unpack_from('<II', buf, off + 12)
    if buf[off + 9] & 0x03:                          # FLAG_SPARSE / FLAG_OFFSET16: aapt 1 writes neither
        sys.exit('renumber-types: unsupported type chunk flags 0x%x' % buf[off + 9])
    for i in range(count):
        e = struct.unpack_from('<I', buf, off + header + 4 * i)[0]
        if e == 0xffffffff:
            continue
        e += off + entries_start
        size, flags = struct.unpack_from('<HH', buf, e)
        if not flags & 0x0001:                       # simple entry: Res_value after the entry header
            fix_value(buf, e + size, remap)
            continue
        fix_ref(buf, e + 8, remap)                   # ResTable_map_entry.parent
        for j in range(struct.unpack_from('<I', buf, e + 12)[0]):
            m = e + size + 12 * j
            fix_ref(buf, m, remap)                   # ResTable_map.name (bag key: an attr id, or an id for enums)
            fix_value(buf, m + 4, remap)


def renumber_table(arsc, first):
    buf = bytearray(arsc)
    _, header, size = struct.unpack_from('<HHI', buf, 0)
    out, mapping = [bytes(buf[:header])], None
    for off, typ, phead, psize in chunks(buf, header, size):
        if typ != RES_TABLE_PACKAGE or struct.unpack_from('<I', buf, off + 8)[0] != 0x7f:
            out.append(bytes(buf[off:off + psize]))
            continue
        type_strings, _, key_strings = struct.unpack_from('<III', buf, off + 268)
        names, utf8 = read_pool(buf, off + type_strings)
        mapping = type_mapping(names, first)
        remap = remapper(mapping)
        new_names = [EMPTY] * max(mapping.values())
        for old, new in mapping.items():
            new_names[new - 1] = names[old - 1]
        groups, others = {}, []                      # new type id -> its typeSpec and type chunks
        for c, ctyp, chead, csize in chunks(buf, off + phead, off + psize):
            if ctyp in (RES_TABLE_TYPE_SPEC, RES_TABLE_TYPE):
                if ctyp == RES_TABLE_TYPE:
                    fix_type_chunk(buf, c, chead, remap)
                buf[c + 8] = mapping[buf[c + 8]]
                groups.setdefault(buf[c + 8], []).append(bytes(buf[c:c + csize]))
            elif c not in (off + type_strings, off + key_strings):
                others.append(bytes(buf[c:c + csize]))
        pool = write_pool(new_names, utf8)
        keys = bytes(buf[off + key_strings:off + key_strings + struct.unpack_from('<I', buf, off + key_strings + 4)[0]])
        body = pool + keys + b''.join(others) + b''.join(b''.join(groups[t]) for t in sorted(groups))
        head = bytearray(buf[off:off + phead])
        struct.pack_into('<I', head, 4, phead + len(body))
        last_public_key = struct.unpack_from('<I', buf, off + 280)[0]
        struct.pack_into('<IIII', head, 268, phead, len(new_names), phead + len(pool), last_public_key)
        out.append(bytes(head) + body)
    if mapping is None:
        sys.exit('renumber-types: no package 0x7f in resources.arsc')
    table = bytearray(b''.join(out))
    struct.pack_into('<I', table, 4, len(table))
    return bytes(table), mapping


# --- binary XML
def renumber_xml(data, remap):
    buf = bytearray(data)
    _, header, size = struct.unpack_from('<HHI', buf, 0)
    for off, typ, chead, csize in chunks(buf, header, size):
        if typ == RES_XML_RESOURCE_MAP:              # string index -> attr id: the order stays, the ids change
            for p in range(off + chead, off + csize, 4):
                fix_ref(buf, p, remap)
        elif typ == RES_XML_START_ELEMENT:
            ext = off + chead
            start, attr_size, count = struct.unpack_from('<HHH', buf, ext + 8)
            for a in range(ext + start, ext + start + attr_size * count, attr_size):
                fix_value(buf, a + 12, remap)        # ResXMLTree_attribute.typedValue
        elif typ == RES_XML_CDATA:
            fix_value(buf, off + chead + 4, remap)
    return bytes(buf)


# --- generated R sources
def renumber_r(path, remap):
    src = open(path, encoding='utf-8').read()
    new = re.sub(r'0x7f[0-9a-fA-F]{6}', lambda m: '0x%08x' % remap(int(m.group(0), 16)), src)
    for name, items in re.findall(r'int\[\]\s+(\w+)\s*=\s*\{([^}]*)\}', new):
        values = [int(v, 0) for v in items.replace(',', ' ').split()]
        if values != sorted(values):
            sys.exit('renumber-types: %s: styleable %s is no longer sorted' % (path, name))
    if new != src:
        with open(path, 'w', encoding='utf-8') as o:
            o.write(new)


def main(apk, r_dir):
    with zipfile.ZipFile(apk) as z:
        files = [(info, z.read(info)) for info in z.infolist()]
    arsc, mapping = renumber_table(dict((i.filename, d) for i, d in files)['resources.arsc'], first_commit_type_ids())
    remap = remapper(mapping)
    with zipfile.ZipFile(apk + '.tmp', 'w') as z:
        for info, data in files:
            if info.filename == 'resources.arsc':
                data = arsc
            elif data[:4] == b'\x03\x00\x08\x00':    # RES_XML_TYPE with an 8-byte header: a compiled XML file
                data = renumber_xml(data, remap)
            new = zipfile.ZipInfo(info.filename, info.date_time)
            new.compress_type, new.external_attr = info.compress_type, info.external_attr
            z.writestr(new, data)
    for root, _, names in os.walk(r_dir):
        for n in names:
            if n.endswith('.java'):
                renumber_r(os.path.join(root, n), remap)
    os.replace(apk + '.tmp', apk)
    print('renumber-types: ' + ' '.join('0x%02x->0x%02x' % m for m in sorted(mapping.items()) if m[0] != m[1]),
          file=sys.stderr)


if __name__ == '__main__':
    main(*sys.argv[1:])
