// Stand-in for the IntelliJ Platform's service container: one instance per service class and owner (constructor taking
// the owner when it has one), "serviceInterface" mappings from the owner's service EP, and, when an options folder is
// given, the state of PersistentStateComponents in <options>/<Storage.value> (IntelliJ's XML component format).
package com.intellij.openapi.components;

import com.intellij.ide.plugins.ExtensionBean;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.util.xmlb.XmlSerializerUtil;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ServiceContainer {
  private final Object myOwner;
  private final Class<?> myOwnerType;
  private final String myEpName;
  private final Path myOptionsDir;
  private final Map<Class<?>, Object> myServices = new HashMap<>();
  private final List<Object> myCreated = new ArrayList<>();

  public ServiceContainer(@NotNull Object owner, @NotNull Class<?> ownerType, @NotNull String epName, @Nullable Path optionsDir) {
    myOwner = owner;
    myOwnerType = ownerType;
    myEpName = epName;
    myOptionsDir = optionsDir;
  }

  public synchronized <T> @NotNull T getService(@NotNull Class<T> serviceClass) {
    Object service = myServices.get(serviceClass);
    if (service == null) {
      Class<?> implementation = implementationOf(serviceClass);
      service = myServices.get(implementation);
      if (service == null) {
        service = create(implementation);
        myServices.put(implementation, service);
        myCreated.add(service);
        if (service instanceof PersistentStateComponent<?> component && myOptionsDir != null) loadState(component);
      }
      myServices.put(serviceClass, service);
    }
    return serviceClass.cast(service);
  }

  private Class<?> implementationOf(Class<?> serviceClass) {
    for (ExtensionBean bean : PluginManagerCore.getExtensions(myEpName)) {
      String api = bean.getAttribute("serviceInterface"), impl = bean.getAttribute("serviceImplementation");
      if (impl != null && serviceClass.getName().equals(api != null ? api : impl)) {
        try {
          return Class.forName(impl, true, serviceClass.getClassLoader());
        }
        catch (ClassNotFoundException e) {
          throw new IllegalStateException("Service implementation not found: " + impl, e);
        }
      }
    }
    return serviceClass;
  }

  private Object create(Class<?> implementation) {
    try {
      for (Constructor<?> constructor : implementation.getDeclaredConstructors()) {
        Class<?>[] parameters = constructor.getParameterTypes();
        if (parameters.length == 1 && parameters[0].isAssignableFrom(myOwnerType)) {
          constructor.setAccessible(true);
          return constructor.newInstance(myOwner);
        }
      }
      Constructor<?> constructor = implementation.getDeclaredConstructor();
      constructor.setAccessible(true);
      return constructor.newInstance();
    }
    catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot create service " + implementation.getName(), e);
    }
  }

  // ---- persistence ----

  private Path storageFile(State state) {
    String name = state.storages().length > 0 ? state.storages()[0].value() : "";
    name = name.replaceFirst("^\\$[A-Z_]+\\$/", "");
    return myOptionsDir.resolve(name.isEmpty() ? "other.xml" : name);
  }

  @SuppressWarnings("unchecked")
  private void loadState(PersistentStateComponent<?> component) {
    State state = component.getClass().getAnnotation(State.class);
    Object current = component.getState();
    if (state == null || current == null) return;
    Element element = findComponent(readDocument(storageFile(state)), state.name());
    if (element == null) {
      component.noStateLoaded();
      return;
    }
    try {
      Constructor<?> constructor = current.getClass().getDeclaredConstructor();
      constructor.setAccessible(true);
      Object loaded = constructor.newInstance();
      NodeList options = element.getElementsByTagName("option");
      for (int i = 0; i < options.getLength(); i++) {
        Element option = (Element)options.item(i);
        setProperty(loaded, option.getAttribute("name"), option.getAttribute("value"));
      }
      ((PersistentStateComponent<Object>)component).loadState(loaded);
    }
    catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot load the state of " + state.name(), e);
    }
  }

  private static void setProperty(Object bean, String name, String value) throws ReflectiveOperationException {
    // Only public setters named "set" plus the option's name are matched, and only for the simple
    // types of isSimple; the platform's XML serializer also fills public fields and nested beans
    // and collections.
    for (Method setter : bean.getClass().getMethods()) {
      if (!setter.getName().equals("set" + name) || setter.getParameterCount() != 1) continue;
      Class<?> type = setter.getParameterTypes()[0];
      if (isSimple(type)) setter.invoke(bean, convert(type, value));
      return;
    }
  }

  private static boolean isSimple(Class<?> type) {
    return type == String.class || type.isEnum() || type == boolean.class || type == Boolean.class || type == int.class
           || type == Integer.class || type == long.class || type == Long.class || type == double.class || type == Double.class;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private static Object convert(Class<?> type, String value) {
    if (type == String.class) return value;
    if (type == boolean.class || type == Boolean.class) return Boolean.valueOf(value);
    if (type == int.class || type == Integer.class) return Integer.valueOf(value);
    if (type == long.class || type == Long.class) return Long.valueOf(value);
    if (type == double.class || type == Double.class) return Double.valueOf(value);
    if (type.isEnum()) return Enum.valueOf((Class<Enum>)type, value);
    return null;
  }

  /** Writes the state of every created PersistentStateComponent into its storage file. */
  public synchronized void saveStates() {
    if (myOptionsDir == null) return;
    for (Object service : myCreated) {
      State state = service.getClass().getAnnotation(State.class);
      if (!(service instanceof PersistentStateComponent<?> component) || state == null) continue;
      Object bean = component.getState();
      if (bean == null) continue;
      Path file = storageFile(state);
      Document document = readDocument(file);
      Element old = findComponent(document, state.name());
      if (old != null) old.getParentNode().removeChild(old);
      Element element = document.createElement("component");
      element.setAttribute("name", state.name());
      Method[] getters = bean.getClass().getMethods();
      java.util.Arrays.sort(getters, java.util.Comparator.comparing(Method::getName));
      for (Method getter : getters) {
        String property = XmlSerializerUtil.propertyName(getter);
        if (property == null || XmlSerializerUtil.findSetter(bean.getClass(), property, getter.getReturnType()) == null) continue;
        if (!isSimple(getter.getReturnType())) continue;
        try {
          Object value = getter.invoke(bean);
          // Every non-null simple property is written, defaults included, whereas the platform's
          // serializer by default skips values that equal the bean's defaults.
          if (value == null) continue;
          Element option = document.createElement("option");
          option.setAttribute("name", property);
          option.setAttribute("value", String.valueOf(value));
          element.appendChild(option);
        }
        catch (ReflectiveOperationException e) {
          throw new IllegalStateException(e);
        }
      }
      document.getDocumentElement().appendChild(element);
      writeDocument(document, file);
    }
  }

  private static Document readDocument(Path file) {
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      if (Files.isRegularFile(file)) return factory.newDocumentBuilder().parse(file.toFile());
      Document document = factory.newDocumentBuilder().newDocument();
      document.appendChild(document.createElement("application"));
      return document;
    }
    catch (Exception e) {
      throw new IllegalStateException("Cannot read " + file, e);
    }
  }

  private static Element findComponent(Document document, String name) {
    for (Node n = document.getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n instanceof Element e && e.getTagName().equals("component") && name.equals(e.getAttribute("name"))) return e;
    }
    return null;
  }

  private static void writeDocument(Document document, Path file) {
    try {
      for (Node n = document.getDocumentElement().getFirstChild(); n != null; ) {  // drop old indentation
        Node next = n.getNextSibling();
        if (n.getNodeType() == Node.TEXT_NODE && n.getTextContent().isBlank()) n.getParentNode().removeChild(n);
        n = next;
      }
      Files.createDirectories(file.getParent());
      Transformer transformer = TransformerFactory.newInstance().newTransformer();
      transformer.setOutputProperty(OutputKeys.INDENT, "yes");
      transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
      transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
      transformer.transform(new DOMSource(document), new StreamResult(file.toFile()));
    }
    catch (Exception e) {
      throw new IllegalStateException("Cannot write " + file, e);
    }
  }
}
