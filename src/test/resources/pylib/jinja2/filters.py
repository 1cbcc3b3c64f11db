# Filters for the tests: a tiny stand-in of jinja2's filter module.


def do_upper(s):
    return str(s).upper()


def do_length(value):
    return len(value)


def do_escape(s):
    return str(s).replace("<", "&lt;")


FILTERS = {
    "upper": do_upper,
    "length": do_length,
    "e": do_escape,
}
