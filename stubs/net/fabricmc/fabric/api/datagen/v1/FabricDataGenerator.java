// Stand-in for Fabric API's FabricDataGenerator: data generation is not run by the stand-in host.
package net.fabricmc.fabric.api.datagen.v1;

public class FabricDataGenerator {
}
