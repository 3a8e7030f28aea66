// Stand-in for org.valkyrienskies.core.api.ships.properties.ShipTransform (Valkyrien Skies API), written for this project's build and runs.
package org.valkyrienskies.core.api.ships.properties;

import org.joml.Matrix4dc;

public interface ShipTransform {
    Matrix4dc getShipToWorld();
}
