/*
 * Keeps one controller per string key in a BusObjectRegistry for the lifetime of an Android view
 * model. getController looks up the key and reuses the stored object when it is an instance of the
 * requested class. Otherwise it creates one with the no-argument constructor, stores it and
 * unregisters the object it replaced. onCleared unregisters all stored controllers and removes
 * them.
 */
package com.iqiyi.pizza.arch.viewcontroller

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import app.bus.BusObject
import app.bus.BusObjectRegistry

abstract class ViewControllerOwner(application: Application) : AndroidViewModel(application) {

    private val defaultKey: String = "com.iqiyi.pizza.arch.ViewControllerOwner.DefaultKey"

    val store = BusObjectRegistry()

    fun <T : BusObject> getController(controllerClass: Class<T>): T {
        val canonicalName = controllerClass.canonicalName ?: throw IllegalArgumentException(
                "Local and anonymous classes can not be ViewControllers")
        // The class-only overload builds its key from defaultKey and the canonical name, so each
        // class shares one instance, for example defaultKey:com.example.Foo.
        return getController("$defaultKey:$canonicalName", controllerClass)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : BusObject> getController(key: String, controllerClass: Class<T>): T {
        var test: BusObject? = store.registry[key]
        if (controllerClass.isInstance(test)) {
        } else {
            test = try {
                controllerClass.newInstance()
            } catch (e: InstantiationException) {
                throw RuntimeException("Cannot create an instance of $controllerClass", e)
            } catch (e: IllegalAccessException) {
                throw RuntimeException("Cannot create an instance of $controllerClass", e)
            }

            val oldValue = store.registry.put(key, test)
            // The replaced controller stops hearing events, as in onCleared.
            oldValue?.unregister()
        }
        return test as T
    }

    /**
     * Calls unregister() on every stored controller, then empties the registry.
     */
    override fun onCleared() {
        store.registry.values.forEach {
            it.unregister()
        }
        store.registry.clear()
    }
}
