// Host platform (kd.bos) stand-in.
package kd.bos.dataentity.serialization;

import java.io.*;
import java.util.Base64;

import com.fasterxml.jackson.databind.ObjectMapper;
import lombok.SneakyThrows;

public class SerializationUtils {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    @SneakyThrows
    public static String toJsonString(Object value) { return MAPPER.writeValueAsString(value); }

    @SneakyThrows
    public static <T> T fromJsonString(String json, Class<T> type) { return MAPPER.readValue(json, type); }

    @SneakyThrows
    public static String serializeToBase64(Object value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        }
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    @SneakyThrows
    public static <T> T deSerializeFromBase64(String base64) {
        return (T) new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(base64))).readObject();
    }
}
