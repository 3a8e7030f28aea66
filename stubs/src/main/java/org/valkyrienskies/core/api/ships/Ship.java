// Stand-in for org.valkyrienskies.core.api.ships.Ship (Valkyrien Skies API), written for this project's build and runs.
package org.valkyrienskies.core.api.ships;

import org.joml.Matrix4dc;
import org.valkyrienskies.core.api.ships.properties.ShipTransform;

public interface Ship {
    ShipTransform getPrevTickTransform();

    Matrix4dc getShipToWorld();
}
