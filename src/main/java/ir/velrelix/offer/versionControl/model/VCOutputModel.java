/*
 * Declares no fields or methods, so its instances carry no data.
 */
package ir.velrelix.offer.versionControl.model;

public class VCOutputModel {
}
