"""Writes a public.xml pinning every resource res/ defines to the id the committed R.java gives it."""
import re, sys

def entries(path):
    kind, out = None, {}
    for line in open(path, encoding='utf-8'):
        m = re.search(r'public static final class (\w+)', line)
        if m:
            kind = m.group(1)
        m = re.search(r'public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);', line)
        if m and kind:
            out[(kind, m.group(1))] = int(m.group(2), 0)
    return out

defined, pinned = entries(sys.argv[1]), entries(sys.argv[2])
print('<?xml version="1.0" encoding="utf-8"?>\n<resources>')
for (kind, name) in sorted(defined):
    if (kind, name) in pinned:
        if kind == 'id':
            print(f'    <item type="id" name="{name}"/>')
        print(f'    <public type="{kind}" name="{name}" id="0x{pinned[(kind, name)]:08x}"/>')
print('</resources>')
