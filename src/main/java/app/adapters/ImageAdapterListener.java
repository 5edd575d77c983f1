/*
 * Generic interface that declares no methods, so implementing it adds no behavior.
 */
package app.adapters;

public interface ImageAdapterListener<T> {
}
