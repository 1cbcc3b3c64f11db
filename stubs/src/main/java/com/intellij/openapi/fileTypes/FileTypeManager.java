// Stand-in for the IntelliJ Platform's FileTypeManager: the file types registered through EP com.intellij.fileType
// (attributes name, implementationClass/fieldName, extensions and fileNames, ';'-separated), looked up by file name.
package com.intellij.openapi.fileTypes;

import com.intellij.ide.plugins.ExtensionBean;
import com.intellij.ide.plugins.PluginManagerCore;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.*;

public class FileTypeManager {
  private static final FileTypeManager ourInstance = new FileTypeManager();

  private List<FileType> myTypes;
  private final Map<String, FileType> myByExtension = new HashMap<>();
  private final Map<String, FileType> myByFileName = new HashMap<>();

  public static @NotNull FileTypeManager getInstance() {
    return ourInstance;
  }

  private synchronized List<FileType> types() {
    if (myTypes != null) return myTypes;
    myTypes = new ArrayList<>();
    List<ExtensionBean> beans = PluginManagerCore.getExtensions("com.intellij.fileType");
    for (ExtensionBean bean : beans) {
      if (bean.getAttribute("implementationClass") == null && bean.getAttribute("implementation") == null) continue;
      if (bean.getInstance() instanceof FileType type && !myTypes.contains(type)) myTypes.add(type);
    }
    for (ExtensionBean bean : beans) {  // beans with only a name add extensions to a type registered elsewhere
      FileType type = findFileTypeByName(bean.getAttribute("name"));
      if (type == null) continue;
      for (String extension : split(bean.getAttribute("extensions"))) myByExtension.putIfAbsent(extension.toLowerCase(Locale.ROOT), type);
      for (String fileName : split(bean.getAttribute("fileNames"))) myByFileName.putIfAbsent(fileName, type);
    }
    for (FileType type : myTypes) {
      if (!type.getDefaultExtension().isEmpty()) myByExtension.putIfAbsent(type.getDefaultExtension().toLowerCase(Locale.ROOT), type);
    }
    return myTypes;
  }

  private static List<String> split(String value) {
    List<String> result = new ArrayList<>();
    if (value != null) {
      for (String s : value.split(";")) if (!s.trim().isEmpty()) result.add(s.trim());
    }
    return result;
  }

  public @NotNull List<FileType> getRegisteredFileTypes() {
    return Collections.unmodifiableList(types());
  }

  public synchronized @Nullable FileType findFileTypeByName(@Nullable String name) {
    if (name == null) return null;
    for (FileType type : types()) {
      if (type.getName().equals(name)) return type;
    }
    return null;
  }

  public synchronized @NotNull FileType getFileTypeByExtension(@NotNull String extension) {
    types();
    FileType type = myByExtension.get(extension.toLowerCase(Locale.ROOT));
    return type != null ? type : UnknownFileType.INSTANCE;
  }

  public synchronized @NotNull FileType getFileTypeByFileName(@NotNull String fileName) {
    types();
    FileType type = myByFileName.get(fileName);
    if (type != null) return type;
    int dot = fileName.lastIndexOf('.');
    // Only an exact file name or the text after the last dot is matched in this stub, whereas the
    // IntelliJ Platform's FileTypeManager also matches wildcard file-name patterns registered for
    // a type.
    return dot < 0 ? UnknownFileType.INSTANCE : getFileTypeByExtension(fileName.substring(dot + 1));
  }
}
