# Tests for the tests: a tiny stand-in of jinja2's test module.


def test_odd(value):
    return value % 2 == 1


def test_defined(value):
    return value is not None


TESTS = {
    "odd": test_odd,
    "defined": test_defined,
}
