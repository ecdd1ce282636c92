// Stands in for the mod loader's Mixin: runs a target's method as the mixin patches it.
package net.fabricmc.loader;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

import dev.isxander.controlify.screenop.compat.vanilla.EditBoxComponentProcessor.EditBoxInputTarget;
import dev.janus.controlifyfix.EditBoxInputTargetMixin;
import net.minecraft.client.gui.components.EditBox;

import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public final class MixinLoader {

    public static Object call(Object mixin, Object target, String method, Object... args) throws Exception {
        Class<?> mixinClass = mixin.getClass().getSuperclass();
        for (Field field : mixinClass.getDeclaredFields()) {
            if (field.isAnnotationPresent(Shadow.class)) {
                Field source = target.getClass().getDeclaredField(field.getName());
                source.setAccessible(true);
                field.setAccessible(true);
                field.set(mixin, source.get(target));
            }
        }
        Object[] withCallback = Arrays.copyOf(args, args.length + 1);
        // Each matching handler runs before the target method, whatever its @Inject at point
        // names, unlike real Mixin.
        for (Method handler : mixinClass.getDeclaredMethods()) {
            Inject inject = handler.getAnnotation(Inject.class);
            if (inject != null && Arrays.asList(inject.method()).contains(method)) {
                CallbackInfoReturnable<Object> cir = new CallbackInfoReturnable<>(method, inject.cancellable());
                withCallback[args.length] = cir;
                handler.setAccessible(true);
                handler.invoke(mixin, withCallback);
                if (cir.isCancelled()) {
                    return cir.getReturnValue();
                }
            }
        }
        for (Method own : target.getClass().getMethods()) {
            if (own.getName().equals(method)) {
                return own.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(method);
    }

    public static void main(String[] args) throws Exception {
        EditBox box = new EditBox();
        EditBoxInputTarget target = new EditBoxInputTarget(box);
        EditBoxInputTargetMixin mixin = new EditBoxInputTargetMixin() {};
        for (String arg : args) {
            box.setFocused(false);
            String[] parts = arg.split(":");
            Object answer = arg.length() == 1 ? call(mixin, target, "acceptChar", arg.charAt(0), 0)
                    : parts[0].equals("move") ? call(mixin, target, "moveCursor", Integer.valueOf(parts[1]))
                    : call(mixin, target, "acceptKeyCode", Integer.valueOf(parts[1]),
                            Integer.valueOf(parts[2]), Integer.valueOf(parts[3]));
            System.out.println(arg + " -> " + answer + ", focused " + box.isFocused() + ", got " + box.lastEvent);
        }
    }
}
