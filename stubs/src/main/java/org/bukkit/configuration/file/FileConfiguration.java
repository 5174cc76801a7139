// Stand-in for Bukkit 1.8.8 (see README, stubs/): only the members that OneLine calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Values live in nested maps, one level for each part of a dotted path.
 */
public abstract class FileConfiguration {

	protected final Map<String, Object> root = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private final FileConfigurationOptions options = new FileConfigurationOptions();

	public FileConfigurationOptions options() {
		return options;
	}

	private Object own(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value;
	}

	public Object get(String path) {
		Object value = own(path);
		return value == null ? defaults.get(path) : value;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	/**
	 * Setting null stores a null entry in this stub, unlike Bukkit, which removes the key; a plain
	 * value found along the path fails the cast here, where Bukkit puts a new section in its
	 * place.
	 */
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		Map<String, Object> section = root;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			section = (Map<String, Object>) section.computeIfAbsent(keys[i], k -> new LinkedHashMap<String, Object>());
		}
		section.put(keys[keys.length - 1], value);
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	/**
	 * With copyDefaults on, the defaults that hold no value of their own are written too.
	 */
	public void save(File file) throws IOException {
		if (options.copyDefaults) {
			defaults.forEach((path, value) -> {
				if (own(path) == null) {
					set(path, value);
				}
			});
		}
		file.getAbsoluteFile().getParentFile().mkdirs();
		Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
	}

	public abstract String saveToString();
}
