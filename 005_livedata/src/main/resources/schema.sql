CREATE TABLE IF NOT EXISTS LiveRouteSplit (
    LiveId INT NOT NULL,
    Platform VARCHAR(50) NOT NULL,
    LiveRouteId VARCHAR(100) NOT NULL,
    Duration VARCHAR(50) NOT NULL,
    LiveCount INT,
    UpdateTime DATETIME
);
