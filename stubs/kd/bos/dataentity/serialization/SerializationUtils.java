// Host platform (kd.bos) stand-in.
package kd.bos.dataentity.serialization;

import java.io.*;
import java.util.Base64;
import java.util.concurrent.Callable;

import com.fasterxml.jackson.databind.ObjectMapper;

public class SerializationUtils {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    public static String toJsonString(Object value) { return unchecked(() -> MAPPER.writeValueAsString(value)); }

    public static <T> T fromJsonString(String json, Class<T> type) { return unchecked(() -> MAPPER.readValue(json, type)); }

    public static String serializeToBase64(Object value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        return unchecked(() -> {
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(value);
            }
            return Base64.getEncoder().encodeToString(bytes.toByteArray());
        });
    }

    @SuppressWarnings("unchecked")
    public static <T> T deSerializeFromBase64(String base64) {
        return unchecked(() -> (T) new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(base64))).readObject());
    }

    private static <T> T unchecked(Callable<T> call) {
        try {
            return call.call();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
