package ir.velrelix.offer.networking.model;

/**
 * Base class for the inputs of the web service requests.
 */

abstract public class InputModel {
}
