package com.intellij.jinja;

import com.intellij.ide.StandInIde;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

/** Runs the stand-in IDE, the program's start, on the test project or on a template written for one test. */
abstract class Jinja2TestSupport {
  static final String TEMPLATES = "src/test/resources/project/templates/";

  static String ide(String... args) {
    return StandInIde.run(args);
  }

  /** Writes {@code text} as templates/NAME in a fresh project folder and returns its path. */
  static String template(String name, String text) {
    try {
      // Each call makes a new temporary folder, so one test's templates never show up in another's
      // project; the file always sits under templates/.
      Path dir = Files.createTempDirectory("jinja2-test").resolve("templates");
      Files.createDirectories(dir);
      return Files.writeString(dir.resolve(name), text).toString();
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
