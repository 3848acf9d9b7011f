/*
 * Empty class with no fields or methods, so it adds no behavior.
 */
package ir.velrelix.offer.networking.model;

public class OutputModel {
}
