package com.quanetro.gamblerpg;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/**
 * Test stand-in for the GPU (there is none in tests): a GL20 that draws nothing, compiles and links
 * every shader, hands out fresh object ids and answers every other query with zero.
 */
public final class GLStandIn {

    public static GL20 create() {
        final int[] ids = {0};
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[]{GL20.class}, (proxy, m, args) -> {
            String n = m.getName();
            if (n.startsWith("glCreate") || n.startsWith("glGen") && m.getReturnType() == int.class) return ++ids[0];
            if (n.equals("glGetShaderiv") || n.equals("glGetProgramiv")) {
                int pname = (Integer) args[1];
                ((IntBuffer) args[2]).put(0, pname == GL20.GL_ACTIVE_UNIFORMS || pname == GL20.GL_ACTIVE_ATTRIBUTES ? 0 : 1);
            } else if (n.equals("glGetIntegerv")) ((IntBuffer) args[1]).put(0, 4096);
            else if (n.equals("glCheckFramebufferStatus")) return GL20.GL_FRAMEBUFFER_COMPLETE;
            else if (n.startsWith("glGen") && args.length == 2 && args[1] instanceof IntBuffer) {
                IntBuffer b = (IntBuffer) args[1];
                for (int i = 0; i < (Integer) args[0]; i++) b.put(b.position() + i, ++ids[0]);
            }
            return defaultValue(m);
        });
    }

    /** What an unanswered call returns: "" for strings, zero or false for primitives, else null. */
    static Object defaultValue(Method m) {
        Class<?> t = m.getReturnType();
        if (t == String.class) return "";
        if (t == boolean.class) return false;
        if (t == int.class) return 0;
        if (t == long.class) return 0L;
        if (t == float.class) return 0f;
        return null;
    }
}
