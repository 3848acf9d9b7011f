/*
 * Empty abstract base type for request payloads held by VCRequestModel.
 */
package ir.velrelix.offer.versionControl.model;

public abstract class VCInputModel {
}
