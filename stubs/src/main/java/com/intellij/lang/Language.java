// Stand-in for the IntelliJ Platform's Language: a language identified by its ID, optionally a dialect of a base language.
package com.intellij.lang;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.fileTypes.FileTypeManager;
import com.intellij.openapi.fileTypes.LanguageFileType;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class Language {
  private static final Map<String, Language> ourRegistry = new LinkedHashMap<>();

  /** The language of element types that belong to no particular language. */
  public static final Language ANY = new Language("") {
    @Override
    public String toString() {
      return "Language: ANY";
    }
  };

  private final String myID;
  private final Language myBaseLanguage;

  protected Language(@NotNull String ID, String @NotNull ... mimeTypes) {
    this(null, ID);
  }

  protected Language(@Nullable Language baseLanguage, @NotNull String ID) {
    myBaseLanguage = baseLanguage;
    myID = ID;
    synchronized (ourRegistry) {
      ourRegistry.putIfAbsent(ID, this);
    }
  }

  public @NotNull String getID() {
    return myID;
  }

  public @Nullable Language getBaseLanguage() {
    return myBaseLanguage;
  }

  public final boolean is(@Nullable Language another) {
    return this == another;
  }

  /** The registered file type whose language is this one. */
  public @Nullable LanguageFileType getAssociatedFileType() {
    for (FileType type : FileTypeManager.getInstance().getRegisteredFileTypes()) {
      if (type instanceof LanguageFileType lft && lft.getLanguage() == this) return lft;
    }
    return null;
  }

  public static @NotNull Collection<Language> getRegisteredLanguages() {
    FileTypeManager.getInstance().getRegisteredFileTypes();
    synchronized (ourRegistry) {
      return new ArrayList<>(ourRegistry.values());
    }
  }

  @Override
  public String toString() {
    return "Language: " + myID;
  }
}
