// Stand-in for the IntelliJ Platform's LocalFileSystem: VirtualFiles over real files and folders (one object per path).
package com.intellij.openapi.vfs;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

public class LocalFileSystem {
  private static final LocalFileSystem ourInstance = new LocalFileSystem();
  private final Map<Path, LocalFile> myFiles = new HashMap<>();

  public static @NotNull LocalFileSystem getInstance() {
    return ourInstance;
  }

  public synchronized @Nullable VirtualFile findFileByNioFile(@NotNull Path path) {
    Path normalized = path.toAbsolutePath().normalize();
    if (!Files.exists(normalized)) return null;
    return myFiles.computeIfAbsent(normalized, LocalFile::new);
  }

  private static final class LocalFile extends VirtualFile {
    private final Path myPath;

    LocalFile(Path path) {
      myPath = path;
    }

    @Override
    public @NotNull String getName() {
      Path name = myPath.getFileName();
      return name == null ? myPath.toString() : name.toString();
    }

    @Override
    public @NotNull String getPath() {
      return myPath.toString().replace('\\', '/');
    }

    @Override
    public @Nullable VirtualFile getParent() {
      Path parent = myPath.getParent();
      return parent == null ? null : getInstance().findFileByNioFile(parent);
    }

    @Override
    public VirtualFile @NotNull [] getChildren() {
      if (!isDirectory()) return EMPTY_ARRAY;
      try (Stream<Path> children = Files.list(myPath)) {
        return children.sorted().map(p -> getInstance().findFileByNioFile(p)).filter(f -> f != null).toArray(VirtualFile[]::new);
      }
      catch (IOException e) {
        return EMPTY_ARRAY;
      }
    }

    @Override
    public @Nullable VirtualFile findChild(@NotNull String name) {
      return isDirectory() && !name.contains("/") ? getInstance().findFileByNioFile(myPath.resolve(name)) : null;
    }

    @Override
    public boolean isDirectory() {
      return Files.isDirectory(myPath);
    }

    @Override
    public boolean isValid() {
      return Files.exists(myPath);
    }

    @Override
    public @NotNull CharSequence loadText() {
      try {
        // Text is always decoded as UTF-8 here, while the platform decodes a file with the charset
        // it detects or has configured for that file.
        String text = new String(Files.readAllBytes(myPath), StandardCharsets.UTF_8);
        return text.replace("\r\n", "\n").replace('\r', '\n');
      }
      catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    }

    @Override
    public long getModificationStamp() {
      try {
        // This stub returns the file's last-modified time in milliseconds, whereas the platform's
        // VirtualFile.getModificationStamp is a counter that grows on each change, and the time is
        // given by getTimeStamp.
        return Files.getLastModifiedTime(myPath).toMillis();
      }
      catch (IOException e) {
        return 0;
      }
    }
  }
}
