// Stand-in for the IntelliJ Platform's PluginManagerCore: reads META-INF/platform.xml (the stand-in host's registrations,
// with its <include href=...> files) and then every META-INF/plugin.xml on the classpath, and keeps their extensions.
// Every child <x .../> of <extensions defaultExtensionNs="N"> is a bean of EP "N.x".
package com.intellij.ide.plugins;

import org.jetbrains.annotations.NotNull;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.*;

public final class PluginManagerCore {
  private static final Map<String, List<ExtensionBean>> ourExtensions = new LinkedHashMap<>();
  private static final Set<String> ourLoadedDescriptors = new HashSet<>();
  private static boolean ourLoaded;

  /** Loads platform.xml and the plugin.xml files once. */
  public static synchronized void loadPlugins() {
    if (ourLoaded) return;
    ourLoaded = true;
    ClassLoader loader = PluginManagerCore.class.getClassLoader();
    URL platform = loader.getResource("META-INF/platform.xml");
    if (platform != null) loadDescriptor(platform, loader);
    try {
      for (URL url : Collections.list(loader.getResources("META-INF/plugin.xml"))) loadDescriptor(url, loader);
    }
    catch (IOException e) {
      throw new IllegalStateException("Cannot list plugin descriptors", e);
    }
  }

  /** The beans registered for the EP, in registration order. */
  public static synchronized @NotNull List<ExtensionBean> getExtensions(@NotNull String qualifiedEpName) {
    loadPlugins();
    List<ExtensionBean> beans = ourExtensions.get(qualifiedEpName);
    return beans == null ? Collections.emptyList() : new ArrayList<>(beans);
  }

  private static void loadDescriptor(URL url, ClassLoader loader) {
    if (!ourLoadedDescriptors.add(url.toString())) return;
    Element root;
    try (InputStream in = url.openStream()) {
      root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
    }
    catch (Exception e) {
      throw new IllegalStateException("Cannot read plugin descriptor " + url, e);
    }
    for (Element child : children(root)) {
      String tag = child.getTagName();
      if (tag.equals("include") || tag.endsWith(":include")) {
        loadResource(child.getAttribute("href"), loader);  // a missing include is skipped
      }
      else if (tag.equals("depends") && !child.getAttribute("config-file").isEmpty()) {
        // The config file is loaded whatever plugin the depends tag names; the platform loads an
        // optional dependency's config file only when that plugin is present.
        loadResource("META-INF/" + child.getAttribute("config-file"), loader);
      }
      else if (tag.equals("extensions")) {
        String ns = child.getAttribute("defaultExtensionNs");
        for (Element extension : children(child)) {
          String epName = ns.isEmpty() ? extension.getTagName() : ns + "." + extension.getTagName();
          ourExtensions.computeIfAbsent(epName, k -> new ArrayList<>()).add(new ExtensionBean(epName, attributes(extension)));
        }
      }
    }
  }

  private static void loadResource(String path, ClassLoader loader) {
    URL url = loader.getResource(path.startsWith("/") ? path.substring(1) : path);
    if (url != null) loadDescriptor(url, loader);
  }

  private static List<Element> children(Element parent) {
    List<Element> result = new ArrayList<>();
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n instanceof Element e) result.add(e);
    }
    return result;
  }

  private static Map<String, String> attributes(Element element) {
    Map<String, String> result = new LinkedHashMap<>();
    NamedNodeMap map = element.getAttributes();
    for (int i = 0; i < map.getLength(); i++) result.put(map.item(i).getNodeName(), map.item(i).getNodeValue());
    return result;
  }
}
